package com.linecorp.foodcam.android.gallery.galleryend.view;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final PhotoEndScreenView photoEndView2;

    PageChangeListener(PhotoEndScreenView photoEndView2) {
        this.photoEndView2 = photoEndView2;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position here is the leftmost visible page, and loading is triggered on every scroll
        // callback.
        photoEndView2.itemLoader.loadFromPosition(position);
        photoEndView2.viewerController.notifyPageChanged();
    }

    @Override
    public void onPageSelected(int position) {
        // The model is updated before notifying, so listeners read the new position.
        photoEndView2.model.setCurrentGalleryItemPosition(position);

        photoEndView2.viewerController.notifyPageChanged();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
