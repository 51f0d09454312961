/*
 * Posted after an asynchronous bitmap load, it invokes the loader's callback once the load
 * finishes.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.renderview;

import com.linecorp.kuru.utils.KuruLogging;

class LoadCompleteRunnable implements Runnable {
    final AsyncBitmapLoader loader;

    LoadCompleteRunnable(AsyncBitmapLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // A null callback means the caller asked for no completion notice.
        if (this.loader.callback != null) {
            KuruLogging.K_LOG.warn("=== GLWrapper.asyncLoadBitmap4 ===");
            this.loader.callback.onBitmapLoaded();
        }
    }
}
