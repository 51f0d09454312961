/*
 * Dismisses the loading view of a PhotoEndScreenView. The progressShowing flag guards the dismiss,
 * so it happens at most once per showing.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view;

class DismissDialogRunnable implements Runnable {
    final PhotoEndScreenView photoEndScreenView;

    DismissDialogRunnable(PhotoEndScreenView photoEndScreenView) {
        this.photoEndScreenView = photoEndScreenView;
    }

    @Override
    public void run() {
        if (photoEndScreenView.progressShowing) {
            // Cleared before dismissing, so a second run of this runnable does nothing.
            photoEndScreenView.progressShowing = false;

            photoEndScreenView.loadingView.dismiss();
        }
    }
}
