/*
 * Builds ViewPager pages for the gallery items from the adapter's own list. setItems refills that
 * list and replaceItem patches it, and each change calls notifyDataSetChanged. Every page gets a
 * PhotoEndItemHolder bound as a video or an image from the shared GalleryViewModel, and taps on a
 * page toggle the model's full mode. One PinchScaleListener, shared by all pages, compares zoom
 * levels through lastScale.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.gallery.galleryend.model.GalleryViewModel;
import com.linecorp.foodcam.android.gallery.galleryend.widget.PinchImageView;
import com.linecorp.foodcam.android.utils.StringUtils;

import java.util.ArrayList;

import unnamed.EditLogger;
import unnamed.Logger;
import unnamed.MediaItem;
import unnamed.TraceCategories;

public class GalleryPagerAdapter extends PagerAdapter {
    private static final Logger logger = TraceCategories.PHOTO_END;

    private Activity owner;
    private ArrayList<MediaItem> items = new ArrayList();
    GalleryViewModel model;
    /**
     * Tolerance for isSameScale: 1.00005 and 1.0 count as the same scale, while 1.0002 and 1.0 do
     * not.
     */
    private static float EPSILON = 0.0001F;
    /**
     * Last zoom level seen on the current page; PinchScaleListener reads and updates it to tell a
     * real change from a repeat.
     */
    float lastScale = 1.0F;

    PinchImageView.OnScaleChangeListener scaleListener = new PinchScaleListener(this);

    public GalleryPagerAdapter(Activity owner, GalleryViewModel model) {
        this.owner = owner;
        this.model = model;
    }

    final boolean isSameScale(float scale1, float scale2) {
        return Math.abs(scale1 - scale2) < EPSILON;
    }

    /**
     * Fills only placeholder slots: a new item goes in when the existing entry is null or has an
     * empty file path, and an entry that already has a path is kept. Positions past the end and a
     * null replacement are ignored.
     */
    public void replaceItem(MediaItem mediaItem, int position) {
        if (position >= this.items.size()) {
            return;
        }
        if (mediaItem == null) {
            return;
        }
        MediaItem oldItem = (MediaItem) this.items.get(position);
        if (oldItem == null) {
            this.items.set(position, mediaItem);
            notifyDataSetChanged();
        } else if (StringUtils.isEmpty(oldItem.filePath)) {
            this.items.set(position, mediaItem);
            notifyDataSetChanged();
        }
    }

    public void setItems(ArrayList<MediaItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void destroyItem(ViewGroup container, int position, Object any) {
        container.removeView((View) any);
    }

    public int getCount() {
        return this.items.size();
    }

    public Object instantiateItem(ViewGroup container, int position) {
        MediaItem mediaItem = (MediaItem) this.items.get(position);

        // The video item layout is inflated for photos too; bindVideo or bindImage below decides
        // what it shows.
        View view = this.owner.getLayoutInflater().inflate(R.layout.photoend_pager_video_item, container, false);
        PhotoEndItemHolder holder = new PhotoEndItemHolder(this.owner, view, mediaItem, position, this.scaleListener);
        if (mediaItem.isVideo()) {
            holder.bindVideo(this.model, mediaItem.filePath);
            holder.imageView.setZoomEnabled(true);
        } else {
            holder.bindImage(this.model, mediaItem.uri);
            holder.imageView.setZoomEnabled(false);
            // Only the page at the model's current position starts from outerMatrix, with zero
            // duration. The matrix is then cleared, so pages built later start normally.
            if (this.model.getCurrentGalleryItemPosition() == position) {
                holder.imageView.animateFrom(this.model.outerMatrix, 0L);
                this.model.outerMatrix = null;
            }
        }

        // fullMode is read after the toggle, so the logged label names the mode just entered.
        // Nothing is logged in share mode.
        holder.imageView.setOnClickListener(v -> {
            model.toggleFullMode();
            if (!model.isShareMode()) {
                EditLogger.logEvent("Photo", "touch", (model.fullMode.getValue()) ? "toFullMode" : "fromFullMode");
            }
        });

        holder.background.setOnClickListener(v -> {
            model.toggleFullMode();
            if (!model.isShareMode()) {
                EditLogger.logEvent("Photo", "touch", (model.fullMode.getValue()) ? "toFullMode" : "fromFullMode");
            }
        });

        holder.updateBackgroundColor();

        container.addView(view);
        view.setTag(holder);

        return view;
    }

    public boolean isViewFromObject(View view, Object any) {
        return view == any;
    }
}
