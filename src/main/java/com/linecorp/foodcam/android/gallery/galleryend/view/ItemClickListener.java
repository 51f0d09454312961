/*
 * Called when a GalleryItemLoader finishes loading an item; swaps that item into the screen's
 * pager adapter at index i so the page shows it.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view;

import unnamed.GalleryItemLoader;
import unnamed.MediaItem;

class ItemClickListener implements GalleryItemLoader.OnItemLoadedListener {
    final PhotoEndScreenView photoEndScreenView;

    ItemClickListener(PhotoEndScreenView photoEndScreenView) {
        this.photoEndScreenView = photoEndScreenView;
    }

    @Override
    public void onItemLoaded(MediaItem item, int i) {
        photoEndScreenView.pagerAdapter.replaceItem(item, i);
    }
}
