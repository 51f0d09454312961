/*
 * Renders a bitmap once, offscreen, through the filter pipeline and the Kuru renderer at the
 * bitmap's full size, and hands the read-back pixels to a PixelConsumer. run temporarily resizes
 * the shared group frame buffer and the display filter to the bitmap, configures the engine for
 * gallery mode, draws into a temporary frame buffer and reads it back. The finally block restores
 * every resized object to the sizes it had before. The consumer normally receives exactly one
 * call; a null bitmap, a paused view, a failed draw or a failed read all give it null.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.renderview;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.linecorp.foodcam.android.filter.engine.oasis.filter.FilterOasisImageInputFilter;
import com.linecorp.kuru.KuruEngineWrapper;
import com.linecorp.kuru.impl.Size;

import unnamed.PixelConsumer;
import unnamed.SettingPreferences;

class BitmapRenderTask implements Runnable {
    final ImageEditRenderView renderView;
    final Bitmap bitmap;
    final PixelConsumer resultCallback;
    /**
     * When true, the source bitmap is recycled after its pixels are uploaded to displayTexture.
     */
    final boolean recycleBitmap;

    BitmapRenderTask(ImageEditRenderView renderView, Bitmap bitmap, PixelConsumer resultCallback, boolean recycleBitmap) {
        this.renderView = renderView;
        this.bitmap = bitmap;
        this.resultCallback = resultCallback;
        this.recycleBitmap = recycleBitmap;
    }

    @Override
    public void run() {
        // The outer catch logs any exception and gives the consumer (null, null) if it got nothing
        // yet.
        boolean consumed = false;
        try {
            // The upload happens before the null check below.
            this.renderView.displayTexture.loadBitmap(this.bitmap, new Matrix());
            if (this.bitmap == null) {
                this.resultCallback.consumeBitmaps(null, null);
                return;
            }

            if (this.renderView.isPaused()) {
                this.resultCallback.consumeBitmaps(null, null);
                return;
            }

            // Recycling is only done after the upload, so the texture already holds the pixels and
            // the bitmap is not read again.
            if (this.recycleBitmap) {
                this.bitmap.recycle();
            }

            // A throwaway input filter is built for this one render and destroyed in the finally
            // block, so the view's own input filter is left untouched.
            FilterOasisImageInputFilter bitmapFilterTemp = new FilterOasisImageInputFilter();
            bitmapFilterTemp.setGroupFrameBuffer(this.renderView.groupFrameBuffer);
            bitmapFilterTemp.init();
            bitmapFilterTemp.setTextureTransformMatrix(this.renderView.displayTexture.getMappedCorners());
            int bitmapWidth = this.renderView.displayTexture.getOrientedWidth();
            int bitmapHeight = this.renderView.displayTexture.getOrientedHeight();
            Rect clipRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
            // The current frame buffer size is saved so it can be restored afterwards. For
            // example, a 1080x1920 view rendering a 3000x4000 photo is resized to 3000x4000 for
            // the capture, then set back to 1080x1920, and the renderer's viewport and output size
            // are set to match.
            int tempOutWidth = this.renderView.groupFrameBuffer.getFrameBufferWidth();
            int tempOutHeight = this.renderView.groupFrameBuffer.getFrameBufferHeight();

            this.renderView.groupFrameBuffer.onOutputSizeChanged(bitmapWidth, bitmapHeight);
            bitmapFilterTemp.onOutputSizeChanged(bitmapWidth, bitmapHeight);
            this.renderView.screenDisplayFilter.onOutputSizeChanged(bitmapWidth, bitmapHeight);

            try {
                int drawnFrame = bitmapFilterTemp.onDraw(this.renderView.displayTexture.getTextureId(), this.renderView.mGLCubeBuffer, this.renderView.textureCoordBuffer);
                // An onDraw result of -1 means nothing was drawn. The consumer gets nulls, and
                // consumed is set so the outer catch cannot call it a second time.
                if (drawnFrame == -1) {
                    consumed = true;
                    this.resultCallback.consumeBitmaps(null, null);
                    return;
                }

                // Configures the engine for a still gallery image at the bitmap's size rather than
                // for a live preview, then applies the settings with setCameraConfig.
                this.renderView.getKuruCameraRenderer().kuruEngineWrapper.cameraConfig.isFaceFront = false;
                this.renderView.getKuruCameraRenderer().kuruEngineWrapper.cameraConfig.previewWidth = bitmapWidth;
                this.renderView.getKuruCameraRenderer().kuruEngineWrapper.cameraConfig.previewHeight = bitmapHeight;
                this.renderView.getKuruCameraRenderer().kuruEngineWrapper.cameraConfig.compensatedCameraRotation = 270;
                this.renderView.getKuruCameraRenderer().kuruEngineWrapper.cameraConfig.deviceOrientation = 0;
                this.renderView.getKuruCameraRenderer().kuruEngineWrapper.cameraConfig.mode = KuruEngineWrapper.CameraConfig.Mode.GALLERY.ordinal();
                this.renderView.getKuruCameraRenderer().kuruEngineWrapper.setCameraConfig();

                int capturedFrame = this.renderView.getKuruCameraRenderer().renderFrame(drawnFrame, bitmapWidth, bitmapHeight, false);
                // The Kuru output is drawn into a temporary frame buffer of exactly the bitmap's
                // size, so readPixels below returns the full-resolution image.
                this.renderView.frameBufferUtil.createFrameBuffer(bitmapWidth, bitmapHeight, 0, false);
                this.renderView.frameBufferUtil.bind();
                this.renderView.screenDisplayFilter.setScreenDisplayRect(clipRect);
                this.renderView.screenDisplayFilter.onDraw(capturedFrame, this.renderView.mGLCubeBuffer, this.renderView.mGLTextureBuffer);

                // The watermark filter draws over the same bound frame buffer, after the main
                // image and before the read-back, using the flipped texture coordinates.
                if (SettingPreferences.getInstance().isWaterMark()) {
                    this.renderView.foodieMarkFilter.setScreenDisplayRect(new Rect(0, 0, bitmapWidth, bitmapHeight), 0);
                    this.renderView.foodieMarkFilter.onDraw(capturedFrame, this.renderView.mGLCubeBuffer, this.renderView.mGLTextureFlipBuffer);
                }

                Bitmap capturedBitmap = null;
                try {
                    // A failed read is only logged; capturedBitmap stays null and the consumer
                    // receives null.
                    capturedBitmap = this.renderView.kuruParams.readPixels(bitmapWidth, bitmapHeight, false);
                } catch (Exception e) {
                    ImageEditRenderView.LOG.error(e);
                }

                // The temporary frame buffer is unbound and destroyed before the consumer runs.
                this.renderView.frameBufferUtil.unbind();
                this.renderView.frameBufferUtil.destroyFramebuffer();
                // consumed is set before the call, so an exception thrown by the consumer itself
                // does not trigger a second call from the outer catch.
                consumed = true;
                this.resultCallback.consumeBitmaps(capturedBitmap, null);
            } finally {
                // This runs on every exit path from the inner try, so the view's normal rendering
                // sizes are restored even after a failure or an early return.
                this.renderView.groupFrameBuffer.onOutputSizeChanged(tempOutWidth, tempOutHeight);
                bitmapFilterTemp.onOutputSizeChanged(tempOutWidth, tempOutHeight);
                this.renderView.screenDisplayFilter.onOutputSizeChanged(tempOutWidth, tempOutHeight);
                bitmapFilterTemp.destroy();
                this.renderView.getKuruCameraRenderer().setViewportSize(tempOutWidth, tempOutHeight);
                this.renderView.getKuruCameraRenderer().setOutputSize(new Size(tempOutWidth, tempOutHeight));
            }
        } catch (Exception e) {
            ImageEditRenderView.LOG.error(e);
            if (!consumed) {
                this.resultCallback.consumeBitmaps(null, null);
            }
        }
    }
}
