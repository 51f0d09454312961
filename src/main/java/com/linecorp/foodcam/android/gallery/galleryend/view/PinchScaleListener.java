/*
 * Tracks pinch zoom on the current page. It switches the model into full mode and locks
 * swipe-to-close while the image is zoomed in.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.gallery.galleryend.widget.PinchImageView;

class PinchScaleListener implements PinchImageView.OnScaleChangeListener {
    final GalleryPagerAdapter adapter;

    PinchScaleListener(GalleryPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScaleChanged(PinchImageView pinchImageView) {
        // Events from pages other than the current one are ignored.
        int tagPosition = ((Integer) pinchImageView.getTag(R.id.position_tag)).intValue();
        int currentGalleryItemPosition = this.adapter.model.getCurrentGalleryItemPosition();

        if (tagPosition == currentGalleryItemPosition) {
            float newScale = pinchImageView.getCurrentScale();
            // Full mode is forced only on a real change above 1. Going from lastScale 1.0 to 1.2
            // sets it, while a repeated 1.2 or a drop back to 1.0 does not.
            if (newScale > 1.0F) {
                if (!this.adapter.isSameScale(this.adapter.lastScale, newScale)) {
                    this.adapter.model.fullMode.onNext(Boolean.valueOf(true));
                }
            }
            if (newScale > 1.0F) {
                this.adapter.model.viewPagerLockSwipeDown = true;
            } else {
                this.adapter.model.viewPagerLockSwipeDown = false;
            }
            this.adapter.lastScale = newScale;
        }
    }
}
