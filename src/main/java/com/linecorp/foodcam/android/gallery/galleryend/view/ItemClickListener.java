package com.linecorp.foodcam.android.gallery.galleryend.view;

import unnamed.GalleryItemLoader;
import unnamed.MediaItem;

/**
 * Receives loaded items, not clicks, and writes each one into the pager adapter at index i.
 */
class ItemClickListener implements GalleryItemLoader.OnItemLoadedListener {
    final PhotoEndScreenView photoEndView2;

    ItemClickListener(PhotoEndScreenView photoEndView2) {
        this.photoEndView2 = photoEndView2;
    }

    @Override
    public void onItemLoaded(MediaItem item, int i) {
        photoEndView2.pagerAdapter.replaceItem(item, i);
    }
}
