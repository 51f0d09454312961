/*
 * Renders one still bitmap through the render view's pipeline and hands the result to a
 * PixelConsumer. A fresh input filter draws the bitmap into the view's group frame buffer. The
 * engine's camera renderer then processes it with a gallery camera config, the screen display
 * filter draws it, and the pixels are read back as a new bitmap. Sizes switch to the bitmap's for
 * the draw and are restored afterwards. The consumer is called at most once, with (null, null)
 * whenever no image is produced.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.renderview;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.linecorp.foodcam.android.filter.engine.oasis.filter.FilterOasisImageInputFilter;
import com.linecorp.kuru.KuruEngineWrapper;
import com.linecorp.kuru.impl.Size;

import unnamed.PixelConsumer;

class VideoBitmapRenderTask implements Runnable {

    final VideoEditRenderView renderView;
    final Bitmap bitmap;
    final PixelConsumer callback;

    VideoBitmapRenderTask(VideoEditRenderView renderView, Bitmap bitmap, PixelConsumer callback) {
        this.renderView = renderView;
        this.bitmap = bitmap;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Exceptions are swallowed. If one is thrown before a consumeBitmaps call, the callback
        // gets (null, null).
        boolean consumed = false;
        try {
            renderView.bitmapTexture.updateBitmap(bitmap, new Matrix());
            if (bitmap == null) {
                consumed = true;
                callback.consumeBitmaps(null, null);
                return;
            }

            // A paused view gets no draw; the input bitmap is recycled here, so the caller cannot
            // use it afterwards.
            if (renderView.isPaused()) {
                bitmap.recycle();
                consumed = true;
                callback.consumeBitmaps(null, null);
                return;
            }

            // A new input filter is made for each capture and destroyed in the finally block.
            FilterOasisImageInputFilter inputFilter = new FilterOasisImageInputFilter();
            inputFilter.setGroupFrameBuffer(renderView.groupFrameBuffer);
            inputFilter.init();
            inputFilter.setTextureTransformMatrix(renderView.bitmapTexture.getTransformMatrix());
            int width = renderView.bitmapTexture.getWidth();
            int height = renderView.bitmapTexture.getHeight();
            Rect bitmapRect = new Rect(0, 0, width, height);
            // The current size is saved before resizing so the finally block can put it back; for
            // example, a 720x1280 buffer switches to a 1080x1920 bitmap for this draw and returns
            // to 720x1280.
            int prevWidth = renderView.groupFrameBuffer.getFrameBufferWidth();
            int prevHeight = renderView.groupFrameBuffer.getFrameBufferHeight();
            renderView.groupFrameBuffer.onOutputSizeChanged(width, height);
            inputFilter.onOutputSizeChanged(width, height);
            renderView.screenDisplayFilter.onOutputSizeChanged(width, height);

            try {
                int bitmapTexture = inputFilter.onDraw(renderView.bitmapTexture.getTextureId(),
                    renderView.mGLCubeBuffer, renderView.textureCoordBuffer);
                // A result of -1 is treated as no output; the finally block still restores the
                // sizes.
                if (bitmapTexture == -1) {
                    consumed = true;
                    callback.consumeBitmaps(null, null);
                    return;
                }
                // The engine's camera config is set for a gallery image whose preview size equals
                // the bitmap, using fixed rotation and orientation values, then applied by
                // setCameraConfig before renderFrame.
                renderView.getKuruCameraRenderer().kuruEngineWrapper.cameraConfig.isFaceFront = false;
                renderView.getKuruCameraRenderer().kuruEngineWrapper.cameraConfig.previewWidth = width;
                renderView.getKuruCameraRenderer().kuruEngineWrapper.cameraConfig.previewHeight = height;
                renderView.getKuruCameraRenderer().kuruEngineWrapper.cameraConfig.compensatedCameraRotation = 270;
                renderView.getKuruCameraRenderer().kuruEngineWrapper.cameraConfig.deviceOrientation = 0;
                renderView.getKuruCameraRenderer().kuruEngineWrapper.cameraConfig.mode = KuruEngineWrapper.CameraConfig.Mode.GALLERY.ordinal();
                renderView.getKuruCameraRenderer().kuruEngineWrapper.setCameraConfig();

                int kuruTexture = renderView.getKuruCameraRenderer().renderFrame(bitmapTexture, width, height, false);
                renderView.groupFrameBuffer.bind();
                renderView.screenDisplayFilter.setScreenDisplayRect(bitmapRect);
                renderView.screenDisplayFilter.onDraw(kuruTexture, renderView.mGLCubeBuffer, renderView.mGLTextureBuffer);
                // Pixels are read while the group frame buffer is still bound, so unbind comes
                // only after readPixels.
                Bitmap outBitmap = renderView.kuruParams.readPixels(width, height, false);
                renderView.groupFrameBuffer.unbind();
                // consumed is set before the call, so if the consumer throws, the catch does not
                // call it a second time.
                consumed = true;
                callback.consumeBitmaps(outBitmap, null);
            } finally {
                // restore the previous output size
                renderView.groupFrameBuffer.onOutputSizeChanged(prevWidth, prevHeight);
                inputFilter.onOutputSizeChanged(prevWidth, prevHeight);
                renderView.screenDisplayFilter.onOutputSizeChanged(prevWidth, prevHeight);
                // Destroyed here so every exit from the inner block, the -1 return included,
                // releases the filter.
                inputFilter.destroy();
                renderView.getKuruCameraRenderer().setOutputSize(new Size(prevWidth, prevHeight));
                renderView.getKuruCameraRenderer().setScenePreviewSize(prevWidth, prevHeight);
            }
        } catch (Exception ignored) {
            if (!consumed) {
                callback.consumeBitmaps(null, null);
            }
        }
    }
}
