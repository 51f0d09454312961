/*
 * Image load listener used by bindImage. When the model asks for a zoom animation and the loaded
 * Uri's path matches the current gallery item's path, ignoring case, it sets
 * GalleryViewFragment.zoomImageReady. Both callbacks always return false.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.linecorp.foodcam.android.gallery.galleryend.model.GalleryViewModel;

import unnamed.DataSource;
import unnamed.GalleryViewFragment;
import unnamed.ImageLoadListener;
import unnamed.LoadException;
import unnamed.MediaItem;
import unnamed.Target3;

class ZoomAnimationImageListener implements ImageLoadListener {
    final GalleryViewModel model;

    /**
     * The holder argument is not kept; only the model is used.
     */
    ZoomAnimationImageListener(PhotoEndItemHolder holder, GalleryViewModel model) {
        this.model = model;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target3 target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        MediaItem item;
        if (!this.model.needToZoomAnimation) {
            return false;
        }
        Uri modelUri = (Uri) model;
        // If there is no Uri or no current item, the check ends without setting the flag.
        if (modelUri == null || this.model.getCurrentGalleryItem() == null) {
            return false;
        }
        item = this.model.getCurrentGalleryItem();
        if (item == null) {
            return false;
        }
        if (item.uri != null) {
            // Only paths are compared, not whole Uris, and case is ignored, so Uris that differ
            // only in scheme or letter case still match.
            if (item.uri.getPath().equalsIgnoreCase(modelUri.getPath())) {
                // This listener only ever sets the flag to true and never clears it.
                GalleryViewFragment.zoomImageReady = true;
            }
        }
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable LoadException e, Object model, Target3 target, boolean isFirstResource) {
        return false;
    }
}
