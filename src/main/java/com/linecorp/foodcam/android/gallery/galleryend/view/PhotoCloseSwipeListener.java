/*
 * Closes the viewer on a swipe down and logs the gesture. It does nothing while the model's
 * viewPagerLockSwipeDown flag is set, which PinchScaleListener does while the current image is
 * zoomed in.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view;

import unnamed.EditLogger;
import unnamed.VerticalSwipeHelper;

class PhotoCloseSwipeListener implements VerticalSwipeHelper.Listener {
    final PhotoEndScreenView photoEndView;

    PhotoCloseSwipeListener(PhotoEndScreenView photoEndView) {
        this.photoEndView = photoEndView;
    }

    @Override
    public void onSwipeDown() {
        if (!this.photoEndView.model.viewPagerLockSwipeDown) {
            EditLogger.logEvent("Photo", "gesture", "close");
            this.photoEndView.viewerController.close();
        }
    }
}
