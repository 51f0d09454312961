/*
 * A BaseRenderView that draws through a lazily created KuruRenderer and feeds it settings, touches
 * and lifecycle changes. Exposure, filter, pause and resume are queued as tasks on the render
 * thread, while the other setters call the renderer directly from the caller's thread. Every
 * render request posts renderTask2, which holds the engine lock around onDrawFrame.
 */
package com.linecorp.foodcam.android.renderer;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.linecorp.foodcam.android.filter.engine.gpuimage.Rotation;
import com.linecorp.foodcam.android.filter.engine.gpuimage.util.TextureRotationUtil;
import com.linecorp.foodcam.android.filter.engine.oasis.GroupFrameBuffer;
import com.linecorp.foodcam.android.filter.model.FoodFilterModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryBlurEffectModel;
import com.linecorp.kuru.KuruEngineWrapper;

import java.nio.ByteBuffer;

import unnamed.EffectParams;
import unnamed.ImageReaderCapture;
import unnamed.KuruRenderer;
import unnamed.Strings;

public class KuruRenderView extends BaseRenderView {

    /**
     * Null until getKuruCameraRenderer first runs.
     */
    private KuruRenderer kuruCameraRenderer;
    public ImageReaderCapture kuruParams;

    public KuruRenderView(Context context) {
        super(context);
    }

    public KuruRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FoodFilterModel getCurrentLutFilterModel() {
        return getKuruCameraRenderer().getCurrentLutFilterModel();
    }

    /**
     * Synchronized because both the main thread and the render thread call it, so they share one
     * instance.
     */
    public synchronized KuruRenderer getKuruCameraRenderer() {
        if (kuruCameraRenderer == null) {
            kuruCameraRenderer = new KuruRenderer();
        }

        return kuruCameraRenderer;
    }

    /**
     * Runs from BaseRenderView's constructor, before this class's field initializers, so
     * kuruParams must keep having no initializer or the value set here would be overwritten.
     */
    @Override
    protected void init() {

        setSurfaceTextureListener(this);

        renderThread = new RenderThread();

        mGLCubeBuffer = Strings.toFloatBuffer(ByteBuffer.allocateDirect(CUBE.length * 4));
        mGLCubeBuffer.put(CUBE).position(0);

        textureCoordBuffer = Strings.toFloatBuffer(ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE.length * 4));
        textureCoordBuffer.put(TextureRotationUtil.TEXTURE).position(0);

        mGLTextureBuffer = Strings.toFloatBuffer(ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4));
        mGLTextureBuffer.put(TextureRotationUtil.TEXTURE_NO_ROTATION).position(0);

        float[] flipTexture = TextureRotationUtil.getRotation(Rotation.NORMAL, false, true);
        mGLTextureFlipBuffer = Strings.toFloatBuffer(ByteBuffer.allocateDirect(flipTexture.length * 4));
        mGLTextureFlipBuffer.put(flipTexture).position(0);

        float[] rotation90 = TextureRotationUtil.getRotation(Rotation.ROTATION_90, false, true);
        rotation90Buffer = Strings.toFloatBuffer(ByteBuffer.allocateDirect(rotation90.length * 4));
        rotation90Buffer.put(rotation90).position(0);

        float[] rotation270 = TextureRotationUtil.getRotation(Rotation.ROTATION_270, false, true);
        rotation270Buffer = Strings.toFloatBuffer(ByteBuffer.allocateDirect(rotation270.length * 4));
        rotation270Buffer.put(rotation270).position(0);

        textureRotated90Buffer = Strings.toFloatBuffer(ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_ROTATED_90.length * 4));
        textureRotated90Buffer.put(TextureRotationUtil.TEXTURE_ROTATED_90).position(0);

        textureRotated180Buffer = Strings.toFloatBuffer(ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_ROTATED_180.length * 4));
        textureRotated180Buffer.put(TextureRotationUtil.TEXTURE_ROTATED_180).position(0);

        textureRotated270Buffer = Strings.toFloatBuffer(ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_ROTATED_270.length * 4));
        textureRotated270Buffer.put(TextureRotationUtil.TEXTURE_ROTATED_270).position(0);

        groupFrameBuffer = new GroupFrameBuffer();
        kuruParams = new ImageReaderCapture();
    }

    @Override
    protected void setSurfaceSize(int surfaceWidth, int surfaceHeight) {
        this.surfaceWidth = surfaceWidth;
        this.surfaceHeight = surfaceHeight;

        // Every size change, including the first from onSurfaceTextureAvailable, reaches the
        // renderer's viewport.
        getKuruCameraRenderer().setViewportSize(surfaceWidth, surfaceHeight);
    }

    public void onPause() {
        LOG.debug("=== onPause");

        // Queued, so it runs on the render thread after earlier tasks.
        queueRunnable(new PauseCameraTask(this));
    }

    @Override
    public void onResume() {
        LOG.debug("=== onResume");

        // The base resume arms the first-render check and queues its own task first, so
        // ResumeCameraTask is queued after it.
        super.onResume();
        queueRunnable(new ResumeCameraTask(this));
    }

    protected void onTouchDown(final PointF point, int x, long timestamp) {
        // Forwards on the caller's thread, then asks for a frame so the touch shows.
        getKuruCameraRenderer().kuruEngineWrapper.onTouchDown(point, x, timestamp);
        requestRender();
    }

    protected void onTouchMove(MotionEvent event, Rect rect) {
        getKuruCameraRenderer().kuruEngineWrapper.onTouchMove(event, rect);
        requestRender();
    }

    public void onTouchUp() {
        KuruRenderer r = getKuruCameraRenderer();

        r.kuruEngineWrapper.onTouchUp();
        // Records the release time on the monotonic clock since boot, before the frame is
        // requested.
        r.outfocusStartTime = SystemClock.elapsedRealtime();

        requestRender();
    }

    /**
     * Replaces renderTask for this class: the engine, when present, is locked for the whole frame,
     * and the finally block unlocks through the renderer even when onDrawFrame throws or no engine
     * existed.
     */
    protected Runnable renderTask2 = () -> {
        try {
            KuruEngineWrapper e = getKuruCameraRenderer().kuruEngineWrapper;
            if (e != null) {
                e.lock();
            }

            onDrawFrame();

        } finally {
            getKuruCameraRenderer().unlockEngine();
        }
    };

    @Override
    public void requestRender() {
        renderThread.repost(renderTask2);
    }

    public void setActivity(Activity activity) {
        getKuruCameraRenderer().setActivity(activity);
    }

    public void setBlurModel(GalleryBlurEffectModel blurModel, boolean usePreviewLuma) {
        if (getKuruCameraRenderer() != null) {
            getKuruCameraRenderer().setBlurModel(blurModel, usePreviewLuma);
        }
    }

    public void setExposure(float exposure) {
        queueRunnable(new SetExposureRunnable(this, exposure));
    }

    public void setFilter(FoodFilterModel filterModel, boolean calledByUser) {
        // Queued rather than applied directly, so the change reaches the renderer on the render
        // thread and is followed by a frame.
        queueRunnable(new SetFilterRunnable(this, filterModel, calledByUser));
    }

    public void setFilterPower(FoodFilterModel filterModel, float power) {
        // Script filters take the value as a special intensity; every other content type uses it
        // as a blend percent. It is applied on the caller's thread without requesting a render.
        if (filterModel.contentType == FoodFilterModel.FilterContentType.SCRIPT) {
            getKuruCameraRenderer().setSpecialFilterIntensity(power);
        } else {
            getKuruCameraRenderer().setBlendPercent(power);
        }
    }

    public void setImageDetailParams(EffectParams params) {
        if (getKuruCameraRenderer() != null) {
            getKuruCameraRenderer().setImageDetailParams(params);
        }
    }

    public void setSkipSharpen(boolean on) {
        getKuruCameraRenderer().setSkipSharpen(on);
    }

    public void startOutfocusAnimation() {
        // Goes to the render thread through repost directly, so unlike queueRunnable it requests
        // no extra frame.
        renderThread.repost(() -> {
            getKuruCameraRenderer().startOutfocusAnimation();
        });
    }
}
