/*
 * Runnable that calls release on its render view when it runs.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.renderview;

class ReleaseRunnable implements Runnable {
    final ImageEditRenderView renderView;

    ReleaseRunnable(ImageEditRenderView renderView) {
        this.renderView = renderView;
    }

    @Override
    public void run() {
        this.renderView.release();
    }
}
