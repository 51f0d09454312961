/*
 * Draws a still bitmap on a GL surface through three stages: an input filter, the camera
 * renderer's effect chain and a screen display filter. The result is fitted into clipRect inside
 * the view. Work reaches the render thread as runnables: the two async load methods queue loader
 * tasks, and onDestroy posts teardown under the renderer's engine lock. onDrawFrame binds the
 * frame buffer and filters on first use, draws, and keeps requesting frames for a second after an
 * outfocus start. Touches are mapped to clipRect-relative coordinates, and a touch-up marks the
 * renderer's outfocus params to be copied back after the next frame.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.renderview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;

import com.linecorp.foodcam.android.camera.view.GLBitmapTexture;
import com.linecorp.foodcam.android.filter.engine.gpuimage.util.FrameBufferUtil;
import com.linecorp.foodcam.android.filter.engine.oasis.filter.FilterOasisFoodieMarkFilter;
import com.linecorp.foodcam.android.filter.engine.oasis.filter.FilterOasisImageInputFilter;
import com.linecorp.foodcam.android.filter.engine.oasis.filter.FilterOasisScreenDisplayFilter;
import com.linecorp.foodcam.android.filter.model.FoodFilterModel;
import com.linecorp.foodcam.android.renderer.KuruRenderView;
import com.linecorp.kuru.impl.Size;
import com.linecorp.kuru.impl.OutfocusParams;
import com.linecorp.kuru.utils.KuruLogging;

import unnamed.DensityUtil;
import unnamed.PixelConsumer;

public class ImageEditRenderView extends KuruRenderView {

    /**
     * Set by onTouchUp and cleared by onDrawFrame once it has copied the renderer's params. The
     * copy therefore happens on the frame after the gesture ends.
     */
    private boolean outfocusUpdatePending;

    public interface ImageLoadCallback {
        void onBitmapLoaded();
    }


    private FilterOasisImageInputFilter imageInputFilter;
    FilterOasisScreenDisplayFilter screenDisplayFilter;
    FilterOasisFoodieMarkFilter foodieMarkFilter;
    FrameBufferUtil frameBufferUtil = new FrameBufferUtil();

    /**
     * While this is null, drawFrameSafely draws nothing and setSurfaceSize uses the whole surface
     * as clipRect.
     */
    Bitmap orgBitmap;
    GLBitmapTexture inputTexture;

    GLBitmapTexture displayTexture;
    @Nullable
    private OutfocusParams outfocusParams = new OutfocusParams();

    public ImageEditRenderView(Context context) {
        super(context);
    }

    public ImageEditRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindSurfaceDirect(Surface surface) {
        super.bindSurfaceDirect(surface);
        getKuruCameraRenderer().init(true);
    }

    /**
     * Returns without drawing unless the surface is ready and a bitmap is set. Steps run in order:
     * make the EGL surface current, clear to white, size the viewport to the bitmap, run the three
     * filter stages, swap and flush.
     */
    private void drawFrameSafely() {
        KuruLogging.K_LOG.warn("=== GLWrapper.drawFrameSafely1 ===");

        if (!isSurfaceReady()) {
            LOG.debug("onDrawFrame: cameraInputSizeUpdated is false");
            return;
        }

        KuruLogging.K_LOG.warn("=== GLWrapper.drawFrameSafely2 ===");

        if (orgBitmap == null) {
            return;
        }

        KuruLogging.K_LOG.warn("=== GLWrapper.drawFrameSafely3 ===");

        // GL calls draw into whichever context is current, so this surface is made current before
        // any clearing or drawing.
        if (eglSurface != null && !eglSurface.isCurrent()) {
            LOG.debug("create displaySurface current");
            eglSurface.makeCurrent();
        }

        clearSurface();

        KuruLogging.K_LOG.warn("=== GLWrapper.drawFrameSafely ===");

        // 清除
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // 调整画布大小
        updateOutputSize(orgBitmap.getWidth(), orgBitmap.getHeight());
        // Each stage returns a texture id that the next one consumes: bitmap texture, then input
        // filter output, then renderer output, then the screen inside clipRect.
        int inputFilterResult = imageInputFilter.onDraw(inputTexture.getTextureId(), mGLCubeBuffer, textureCoordBuffer);
        int drawMarkTextureId = getKuruCameraRenderer().renderFrame(inputFilterResult, viewportX, viewportY, false);
        // 最后绘制到屏幕上。
        screenDisplayFilter.setScreenDisplayRect(clipRect);
        screenDisplayFilter.onDraw(drawMarkTextureId, mGLCubeBuffer, textureCoordBuffer);
        // 交换背景缓冲区，显示到屏幕上。

        if (eglSurface != null) {
            eglSurface.swapBuffers();
        }
        GLES20.glFlush();

        // Called after the swap so that the first-render check follows a frame that has actually
        // been presented.
        checkFirstRender();
    }

    /**
     * Frees only the frame buffer and filters; onDestroy tears down the renderer, EGL and the
     * thread around this call.
     */
    final void release() {
        releaseFrameBuffer();
        LOG.debug("== release ==");
    }

    public Bitmap getOrgBitmap() {
        return orgBitmap;
    }

    public OutfocusParams getOutfocusParams() {
        return outfocusParams;
    }

    @Override
    protected void init() {
        super.init();
        inputTexture = new GLBitmapTexture();
        displayTexture = new GLBitmapTexture();
    }

    @Override
    protected void bindFrameBuffer() {
        // This guard lets onDrawFrame call the method on every frame while filters are created
        // only once per binding. The input filter receives groupFrameBuffer before its init.
        if (isFrameBufferBound()) {
            return;
        }
        super.bindFrameBuffer();

        imageInputFilter = new FilterOasisImageInputFilter();
        screenDisplayFilter = new FilterOasisScreenDisplayFilter();
        foodieMarkFilter = new FilterOasisFoodieMarkFilter();

        foodieMarkFilter.init();
        imageInputFilter.setGroupFrameBuffer(groupFrameBuffer);
        imageInputFilter.init();
        screenDisplayFilter.init();

    }

    /**
     * The whole teardown runs on the render thread inside the engine lock, so it cannot interleave
     * with a frame. The thread is stopped last because it is the one running this runnable.
     */
    public void onDestroy() {
        KuruLogging.K_LOG.warn("=== GLWrapper.onDestroy ===");
        postRunnable(getKuruCameraRenderer().wrapWithEngineLock(() -> {
            getKuruCameraRenderer().release();
            release();
            releaseEgl();
            stopRenderThread();
        }));
    }

    @Override
    public boolean onSurfaceTextureDestroyed(final SurfaceTexture surface) {
        super.onSurfaceTextureDestroyed(surface);
        // Release is queued onto the render thread, where the GL context lives, rather than being
        // done on the calling thread.
        queueRunnable(new ReleaseRunnable(this));
        // Returning true lets the TextureView release the SurfaceTexture.
        return true;
    }

    /**
     * Pushes the outfocus params with auto multi-touch on even when the touch falls outside
     * clipRect. The rounded point is used only for the contains test. Inside, the point is
     * normalized to 0..1; for example, with clipRect left 100 and width 800, x 500 gives
     * (500-100)/800 = 0.5.
     */
    public void onTouchDown(MotionEvent event) {
        if (outfocusParams != null) {
            outfocusParams.setAutoCalculateMultiTouch(true);
            getKuruCameraRenderer().setOutfocusParams(outfocusParams);
        }
        float x = event.getX();
        float y = event.getY();
        int cur_x1 = (int) (x + 0.5f);
        int cur_y1 = (int) (y + 0.5f);
        if (clipRect.contains(cur_x1, cur_y1)) {
            float xx = (x - clipRect.left) / clipRect.width();
            float yy = (y - clipRect.top) / clipRect.height();
            super.onTouchDown(new PointF(xx, yy), event.getActionIndex(), event.getEventTime());
        }
    }

    public void onTouchMove(MotionEvent event) {
        super.onTouchMove(event, clipRect);
    }

    @Override
    public void onTouchUp() {
        super.onTouchUp();
        // The params are read back on the next frame, after the renderer has processed the
        // release, not here on the touch thread.
        outfocusUpdatePending = true;

    }

    @Override
    protected void clearSurface() {
        // White clear color, so any part of the surface outside clipRect shows white.
        GLES20.glClearColor(1f, 1f, 1f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    @Override
    public void setFilter(FoodFilterModel foodFilterModel, boolean forceReset) {
        super.setFilter(foodFilterModel, forceReset);
    }

    /**
     * The viewport is set to the bitmap's own pixel size; dividing by 1.0f and rounding keeps 1080
     * as 1080. The frame buffer, both filters and the renderer are resized only when the size
     * changes. A RuntimeException is printed and swallowed.
     */
    public void updateOutputSize(int width, int height) {
        if (!isSurfaceReady()) {
            return;
        }
        try {
            int optimalWidth = Math.round(width / 1.0f);
            int optimalHeight = Math.round(height / 1.0f);

            if (viewportX != optimalWidth || viewportY != optimalHeight) {
                viewportX = optimalWidth;
                viewportY = optimalHeight;
                groupFrameBuffer.onOutputSizeChanged(viewportX, viewportY);
                imageInputFilter.onOutputSizeChanged(viewportX, viewportY);
                screenDisplayFilter.onOutputSizeChanged(viewportX, viewportY);
                getKuruCameraRenderer().setOutputSize(new Size(viewportX, viewportY));

            }

        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any Throwable from drawing is logged so the render loop keeps running.
     */
    @Override
    protected void onDrawFrame() {
        if (!isSurfaceReady()) {
            LOG.debug("onDrawFrame: surfaceReady is false");
            return;
        }

        KuruLogging.K_LOG.warn("=== GLWrapper.onDrawFrame ===");

        bindFrameBuffer();

        try {
            drawFrameSafely();
            // 停止事件1s内延迟渲染。
            if ((SystemClock.elapsedRealtime() - getKuruCameraRenderer().outfocusStartTime) <= 1000) {
                postDelayed(this::requestRender, 33);
            }

            if (outfocusUpdatePending) {
                outfocusParams = getKuruCameraRenderer().getOutfocusParams();
                outfocusUpdatePending = false;
            }

        } catch (Throwable t) {
            LOG.error(t);
        }
    }

    @Override
    protected void releaseFrameBuffer() {
        // Mirrors the bindFrameBuffer guard, so a second release returns early instead of
        // destroying filters twice.
        if (!isFrameBufferBound()) {
            return;
        }
        super.releaseFrameBuffer();

        groupFrameBuffer.destroyFrameBuffers();
        imageInputFilter.destroy();
        foodieMarkFilter.destroy();
        screenDisplayFilter.destroy();
    }

    /**
     * A null bitmap is ignored. Loading runs on the render thread through AsyncBitmapLoader, which
     * receives this view and the callback.
     */
    public void asyncLoadBitmap(Bitmap bitmap, ImageLoadCallback fn) {
        if (bitmap == null) {
            return;
        }
        KuruLogging.K_LOG.warn("=== GLWrapper.asyncLoadBitmap1 ===");

        queueRunnable(new AsyncBitmapLoader(this, bitmap, fn));
    }

    @Override
    protected void setSurfaceSize(int width, int height) {
        super.setSurfaceSize(width, height);

        // With no bitmap, clipRect covers the whole surface. Otherwise it is the rect
        // DensityUtil.fitRect computes from the bitmap size and the surface bounds.
        if (orgBitmap == null) {
            clipRect.set(0, 0, width, height);

        } else {
            Rect targetRect = DensityUtil.fitRect(orgBitmap.getWidth(), orgBitmap.getHeight(), new Rect(0, 0, width, height));
            clipRect.set(targetRect);
            new RectF().set(targetRect);
        }
    }


    /**
     * A null bitmap is ignored; otherwise a BitmapRenderTask carrying the consumer and skip flag
     * is queued onto the render thread.
     */
    public void asyncLoadBitmapWithOptions(Bitmap bitmap, boolean skipOutfocusParams, PixelConsumer pixelConsumer) {
        if (bitmap == null) {
            return;
        }

        BitmapRenderTask bitmapRenderTask = new BitmapRenderTask(this, bitmap, pixelConsumer, skipOutfocusParams);
        queueRunnable(bitmapRenderTask);
    }
}
