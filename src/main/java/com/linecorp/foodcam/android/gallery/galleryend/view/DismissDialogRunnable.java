package com.linecorp.foodcam.android.gallery.galleryend.view;

/**
 * progressShowing is cleared before dismissing, so a second run does nothing.
 */
class DismissDialogRunnable implements Runnable {
    final PhotoEndView2 photoEndView2;

    DismissDialogRunnable(PhotoEndView2 photoEndView2) {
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
