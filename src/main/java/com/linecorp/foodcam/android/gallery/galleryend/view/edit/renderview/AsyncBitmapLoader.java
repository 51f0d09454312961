/*
 * Uploads a bitmap as the render view's input texture and then reports completion. run releases
 * the old input texture, loads the new bitmap, stores it as orgBitmap and re-applies the view's
 * current size. It then posts a LoadCompleteRunnable to the view's Handler, which invokes the
 * callback.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.renderview;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.linecorp.kuru.utils.KuruLogging;

class AsyncBitmapLoader implements Runnable {
    final ImageEditRenderView renderView;
    final Bitmap bitmap;
    final ImageEditRenderView.ImageLoadCallback callback;

    AsyncBitmapLoader(ImageEditRenderView renderView, Bitmap bitmap, ImageEditRenderView.ImageLoadCallback callback) {
        this.renderView = renderView;
        this.bitmap = bitmap;
        this.callback = callback;
    }

    @Override
    public void run() {
        KuruLogging.K_LOG.warn("=== GLWrapper.asyncLoadBitmap2 ===");
        // The previous texture is released first so the new bitmap replaces it rather than adding
        // to it.
        this.renderView.inputTexture.release();
        this.renderView.inputTexture.loadBitmap(this.bitmap, new Matrix());
        this.renderView.orgBitmap = this.bitmap;
        KuruLogging.K_LOG.warn("=== GLWrapper.asyncLoadBitmap3 ===");
        // Re-applying the view's own width and height recomputes the layout for the new bitmap's
        // dimensions.
        this.renderView.setSurfaceSize(this.renderView.getWidth(), this.renderView.getHeight());
        this.renderView.getHandler().post(new LoadCompleteRunnable(this));
    }
}
