/*
 * Keeps the screen in step with ViewPager paging. While scrolling it asks the item loader to load
 * from the scrolled position; on selection it stores the new position in the model. Both paths
 * notify the viewer controller.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final PhotoEndScreenView photoEndScreenView;

    PageChangeListener(PhotoEndScreenView photoEndScreenView) {
        this.photoEndScreenView = photoEndScreenView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // onPageScrolled fires on every scroll frame, so loadFromPosition runs many times per
        // swipe, each time with the leftmost visible page's position.
        photoEndScreenView.itemLoader.loadFromPosition(position);
        photoEndScreenView.viewerController.notifyPageChanged();
    }

    @Override
    public void onPageSelected(int position) {
        // Stored before notifying, so the controller and its listeners read the new current
        // position.
        photoEndScreenView.model.setCurrentGalleryItemPosition(position);

        photoEndScreenView.viewerController.notifyPageChanged();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
