/*
 * Draws decoded video frames from a SurfaceTexture holder onto the view's EGL surface. Each frame
 * goes through the camera input filter, then optionally the Kuru renderer, then the screen display
 * filter into clipRect, the content rect fitted inside the surface. onFrameAvailable and
 * onSurfaceTextureUpdated only request a render; the real work happens in onDrawFrame. onDrawFrame
 * latches the new frame, rebuilds the filters on its first pass, calls drawFrame, and after a
 * touch-up copies the renderer's outfocus parameters back. Touches are mapped into normalized
 * content coordinates before reaching the Kuru touch handling, and bitmapWidth and bitmapHeight
 * drive both the output size and the clipRect fit.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.renderview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;

import com.linecorp.foodcam.android.camera.view.GLBitmapTexture;
import com.linecorp.foodcam.android.filter.engine.oasis.filter.FilterOasisCameraInputFilter;
import com.linecorp.foodcam.android.filter.engine.oasis.filter.FilterOasisScreenDisplayFilter;
import com.linecorp.foodcam.android.gallery.galleryend.view.VideoTextureHolder;
import com.linecorp.foodcam.android.infra.model.Size;
import com.linecorp.foodcam.android.renderer.KuruRenderView;
import com.linecorp.kuru.impl.OutfocusParams;
import com.linecorp.kuru.utils.KuruLogging;

import unnamed.PixelConsumer;
import unnamed.DensityUtil;

public class VideoEditRenderView extends KuruRenderView implements SurfaceTexture.OnFrameAvailableListener {
    private VideoTextureHolder cameraTexture;
    private FilterOasisCameraInputFilter cameraInputFilter;
    GLBitmapTexture bitmapTexture;
    FilterOasisScreenDisplayFilter screenDisplayFilter;
    /**
     * Content size set through setBitmapWidthAndHeight. It is used as the render output size, the
     * Kuru viewport size and the aspect for clipRect.
     */
    private int bitmapHeight;
    private int bitmapWidth;
    /**
     * False until the first onDrawFrame, which recreates both filters with the input filter
     * attached to groupFrameBuffer.
     */
    private boolean filtersReady = false;
    /**
     * When true, drawFrame shows the input filter's output directly and skips the Kuru renderer.
     */
    private boolean skipCameraRender;
    @Nullable
    private OutfocusParams outfocusParams = new OutfocusParams();
    /**
     * Set by onTouchUp; the next successful drawFrame reads the renderer's outfocus parameters and
     * clears it.
     */
    private boolean outfocusPending;

    public VideoEditRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoEditRenderView(Context context) {
        super(context);
    }

    private void drawFrame() {
        KuruLogging.K_LOG.warn("=== GLWrapper.drawFrameSafely1 ===");
        if(!isSurfaceReady()){
            LOG.debug("onDrawFrame: cameraInputSizeUpdated is false");
            return;
        }

        // The EGL surface must be current on this thread before any GL call below touches it.
        if (eglSurface != null && !eglSurface.isCurrent()) {
            LOG.debug("create displaySurface current");
            eglSurface.makeCurrent();
        }

        clearSurface();

        // The output size always comes from the content size, not the surface size;
        // updateOutputSize returns early when it is unchanged.
        Size outputSize = new Size(bitmapWidth, bitmapHeight);
        updateOutputSize(outputSize);

        // The texture holder's transform matrix is applied so the input filter samples the video
        // frame with the correct orientation.
        cameraInputFilter.setTextureTransformMatrix(cameraTexture.getTransformMatrix());
        int cameraInputTextureId = cameraInputFilter.onDraw(cameraTexture.getTextureId(), mGLCubeBuffer, textureCoordBuffer);

        int textureToDraw;
        if (!skipCameraRender) {
            textureToDraw = getKuruCameraRenderer().renderFrameBasic(cameraInputTextureId, viewportX, viewportY);
        } else {
            textureToDraw = cameraInputTextureId;
        }

        screenDisplayFilter.setScreenDisplayRect(clipRect);
        screenDisplayFilter.onDraw(textureToDraw, mGLCubeBuffer, textureCoordBuffer);

        if(eglSurface != null) {
            eglSurface.swapBuffers();
        }

        // glFlush submits the queued commands before the first-render check.
        GLES20.glFlush();
        checkFirstRender();
    }

    public OutfocusParams getOutfocusParams() {
        return outfocusParams;
    }

    public Surface getSurface() {
        return cameraTexture.getSurface();
    }

    @Override
    protected void init() {
        super.init();
        cameraTexture = new VideoTextureHolder();
        cameraInputFilter = new FilterOasisCameraInputFilter();
        screenDisplayFilter = new FilterOasisScreenDisplayFilter();
        bitmapTexture = new GLBitmapTexture();

        cameraInputFilter.init();
        screenDisplayFilter.init();

        bindFrameBuffer();
    }

    public void onDestroy() {
        KuruLogging.K_LOG.warn("=== GLWrapper.onDestroy ===");
        // Teardown is queued through postRunnable and wrapped in the renderer's engine lock.
        // Textures, the renderer and the filters go first. The EGL surface is made current before
        // the context is detached and the core and surface are released, then EGL is torn down and
        // the render thread stopped.
        postRunnable(
                    getKuruCameraRenderer().wrapWithEngineLock(() -> {
                        cameraTexture.release();
                        getKuruCameraRenderer().release();
                        release();

                        if (eglSurface != null) {
                            if (!eglSurface.isCurrent()) {
                                eglSurface.makeCurrent();
                            }
                            eglCore.makeNothingCurrent();
                            eglCore.release();
                            eglCore = null;
                            eglSurface.release();
                            eglSurface = null;
                        }
                        VideoEditRenderView.this.releaseEgl();
                        VideoEditRenderView.this.stopRenderThread();
                    })
                );

    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Only marks a frame as needed; the texture is updated later inside onDrawFrame.
        requestRender();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        super.onSurfaceTextureDestroyed(surfaceTexture);

        // Returning true lets the TextureView release the SurfaceTexture.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        super.onSurfaceTextureUpdated(surfaceTexture);

        requestRender();
    }

    public void onTouchDown(MotionEvent event) {
        // Multi-touch auto calculation is turned on and the parameters are pushed to the renderer
        // on every touch-down, even one outside clipRect.
        if (outfocusParams != null) {
            outfocusParams.setAutoCalculateMultiTouch(true);
            getKuruCameraRenderer().setOutfocusParams(outfocusParams);
        }

        float eventX = event.getX();
        float eventY = event.getY();
        // Adding 0.5 before the int cast rounds the point to the nearest pixel. For example, with
        // clipRect (0,200)-(1080,1640), a touch at (540,920) maps to (540/1080, 720/1440) = (0.5,
        // 0.5). Touches outside clipRect never reach super.onTouchDown.
        if (clipRect.contains((int) (eventX + 0.5f), (int) (eventY + 0.5f))) {
            PointF imagePoint = new PointF((eventX - clipRect.left) / clipRect.width(),
                                           (eventY - clipRect.top) / clipRect.height());
            super.onTouchDown(imagePoint, event.getActionIndex(), event.getEventTime());
        }
    }

    public void onTouchMove(MotionEvent event) {
        super.onTouchMove(event, clipRect);
    }

    @Override
    public void onTouchUp() {
        super.onTouchUp();
        // The updated outfocus parameters are fetched on the next draw, not here.
        outfocusPending = true;
    }

    @Override
    protected void clearSurface() {
        // Areas outside clipRect are left white because the whole surface is cleared to white each
        // frame.
        GLES20.glClearColor(1f, 1f, 1f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    public void release() {
        cameraInputFilter.destroy();
        screenDisplayFilter.destroy();
        bitmapTexture.release();
        cameraTexture.release();

        releaseFrameBuffer();

        LOG.debug("== release ==");
    }

    /**
     * Calling setSurfaceSize with the unchanged surface size re-fits clipRect to the new content
     * aspect.
     */
    public void setBitmapWidthAndHeight(int width, int height) {
        bitmapWidth = width;
        bitmapHeight = height;
        setSurfaceSize(surfaceWidth, surfaceHeight);
    }

    @Override
    protected void onDrawFrame() {
        if (!isSurfaceReady()) {
            LOG.debug("onDrawFrame: surfaceReady is false");
            return;
        }

        // When updateTexImage returns false, nothing is bound or drawn for this call.
        if (!cameraTexture.updateTexImage()) {
            return;
        }
        bindFrameBuffer();

        // Filters built in init are destroyed and replaced once here, so the input filter is
        // attached to groupFrameBuffer and both are initialized during the draw callback.
        if (!filtersReady) {
            cameraInputFilter.destroy();
            screenDisplayFilter.destroy();
            cameraInputFilter = new FilterOasisCameraInputFilter();
            cameraInputFilter.setGroupFrameBuffer(groupFrameBuffer);
            screenDisplayFilter = new FilterOasisScreenDisplayFilter();

            cameraInputFilter.init();
            screenDisplayFilter.init();

            filtersReady = true;
        }

        // Throwable is caught and logged, so a failed frame does not escape the draw callback.
        // outfocusPending stays set until a drawFrame completes without throwing.
        try {
            drawFrame();
            if (outfocusPending) {
                outfocusParams = getKuruCameraRenderer().getOutfocusParams();

                outfocusPending = false;
            }
        } catch (Throwable th) {
            LOG.error(th);
        }
    }

    public void setSkipCameraRender(boolean skipCameraRender) {
        this.skipCameraRender = skipCameraRender;
    }

    @Override
    protected void releaseFrameBuffer() {
        // Does nothing unless a frame buffer is bound, so repeated release calls are harmless.
        if (!isFrameBufferBound()) return;

        super.releaseFrameBuffer();
        groupFrameBuffer.destroyFrameBuffers();
    }

    public void updateOutputSize(Size outputSize) {
        if (!isSurfaceReady()) return;

        // A non-null outputSize is used as given with ratio 1. In the null branch widthRatio is
        // surfaceWidth divided by itself, so the viewport follows the surface size.
        float ratio = 1f;
        try {
            int tempOutWidth;
            int tempOutHeight;
            if (outputSize != null) {
                tempOutWidth = outputSize.width;
                tempOutHeight = outputSize.height;
            } else {
                tempOutWidth = surfaceWidth;
                tempOutHeight = surfaceHeight;
                float widthRatio = (float) tempOutWidth / surfaceWidth;
                if (!(widthRatio < 1)) {
                    ratio = widthRatio;
                }
            }

            int outWidth = Math.round(tempOutWidth / ratio);
            int outHeight = Math.round(tempOutHeight / ratio);

            // When the viewport already matches, the method returns without resizing, so calling
            // it on every frame only resizes buffers when the content size changes.
            if (viewportX == outWidth && viewportY == outHeight) {
                return;
            }

            viewportX = outWidth;
            viewportY = outHeight;

            // The group frame buffer and both filters are resized together so their sizes stay in
            // step with the viewport.
            groupFrameBuffer.onOutputSizeChanged(viewportX, viewportY);
            cameraInputFilter.onOutputSizeChanged(viewportX, viewportY);
            screenDisplayFilter.onOutputSizeChanged(viewportX, viewportY);
        } catch (RuntimeException re) {
            LOG.error(re);
        }
    }

    @Override
    public void bindSurfaceDirect(Surface surface) {
        super.bindSurfaceDirect(surface);
        // After binding the surface, the renderer, the video texture holder (given this view) and
        // both filters are initialized for it, and the Kuru viewport is set to the content size
        // rather than the surface size.
        getKuruCameraRenderer().init(true);
        cameraTexture.init(this);
        cameraInputFilter.init();
        screenDisplayFilter.init();
        getKuruCameraRenderer().setViewportSize(bitmapWidth, bitmapHeight);
    }

    @Override
    public void setSurfaceSize(int width, int height) {
        super.setSurfaceSize(width, height);

        Rect newRect = new Rect(0, 0, width, height);
        // clipRect becomes whatever DensityUtil.getFitRect returns for the content size within the
        // full surface bounds; drawing and touch mapping both use it.
        clipRect.set(DensityUtil.getFitRect(bitmapWidth, bitmapHeight, newRect));
    }

    public void loadBitmap(Bitmap bitmap, PixelConsumer consumer) {
        // A null bitmap is dropped without notifying the consumer.
        if (bitmap == null) {
            return;
        }
        // The capture is queued rather than run inline.
        queueRunnable(new VideoBitmapRenderTask(this, bitmap, consumer));
    }
}
