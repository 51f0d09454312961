/*
 * Handles the result of loading a page's bitmap. On success it records the bitmap size on the
 * holder and may flag a pending zoom animation. On failure it falls back to a fixed placeholder
 * size with a 3:4 shape.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.linecorp.foodcam.android.gallery.galleryend.model.GalleryViewModel;

import unnamed.DataSource;
import unnamed.GalleryViewFragment;
import unnamed.ImageRequestListener;
import unnamed.LoadException;
import unnamed.ProgressUtils;
import unnamed.Target3;

class ImageLoadListener implements ImageRequestListener {
    final PhotoEndItemHolder holder;
    final GalleryViewModel model;

    ImageLoadListener(PhotoEndItemHolder holder, GalleryViewModel model) {
        this.holder = holder;
        this.model = model;
    }

    @Override
    public boolean onResourceReady(Object any1, Object any2, Target3 target3, DataSource dataSource, boolean b) {
        Bitmap bitmap = (Bitmap) any1;
        this.holder.imageView.setClickable(true);
        this.holder.videoWidth = bitmap.getWidth();
        this.holder.videoHeight = bitmap.getHeight();
        if (!this.model.isShareMode()) {
            this.holder.fitSize(bitmap.getWidth(), bitmap.getHeight());
        }

        // The static flag is set only when the model is waiting for a zoom and the loaded source,
        // compared with the current item's path ignoring case, is that item.
        if ((this.model.needToZoomAnimation) && (this.model.getCurrentGalleryItem().filePath.equalsIgnoreCase((String) any2))) {
            GalleryViewFragment.zoomAnimationPending = true;
        }

        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable LoadException ex, Object o, Target3 target3, boolean b) {
        this.holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.holder.imageView.setClickable(false);
        this.holder.videoWidth = ProgressUtils.getDefaultSize();
        // Multiplying before dividing keeps the ratio in integer math: a default size of 300 gives
        // 300 by 400, where taking 4/3 first would give 300 by 300.
        this.holder.videoHeight = ProgressUtils.getDefaultSize() * 4 / 3;
        this.holder.fitSize(ProgressUtils.getDefaultSize(), ProgressUtils.getDefaultSize() * 4 / 3);
        return false;
    }
}
