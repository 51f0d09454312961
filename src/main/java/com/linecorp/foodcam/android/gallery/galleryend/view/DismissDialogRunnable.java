package com.linecorp.foodcam.android.gallery.galleryend.view;

/**
 * progressShowing is cleared before dismissing, so a second run does nothing.
 */
class DismissDialogRunnable implements Runnable {
    final PhotoEndScreenView photoEndView2;

    DismissDialogRunnable(PhotoEndScreenView photoEndView2) {
        this.photoEndView2 = photoEndView2;
    }

    @Override
    public void run() {
        if (photoEndView2.progressShowing) {
            photoEndView2.progressShowing = false;

            photoEndView2.loadingView.dismiss();
        }
    }
}
