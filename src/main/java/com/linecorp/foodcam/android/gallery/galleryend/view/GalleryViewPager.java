/*
 * A ViewPager for the full-screen gallery that finds the page for the model's current item by
 * scanning its attached child views. Each child's tag must be a PhotoEndItemHolder. Zoom, video,
 * size and reset requests are forwarded to that holder. Touch handling is refused while the
 * current image is scaled above 1, while touchLocked is set, or while the model's item list is
 * empty; otherwise intercepted events are also fed to a VerticalSwipeHelper. setModel must be
 * called before any touch event or holder lookup, because those paths read model without a null
 * check.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.linecorp.foodcam.android.gallery.galleryend.model.GalleryViewModel;
import com.linecorp.foodcam.android.gallery.galleryend.widget.PinchImageView;

import unnamed.VerticalSwipeHelper;

public class GalleryViewPager extends ViewPager {

    /**
     * Source of the current item position and the item list; it stays null until setModel is
     * called.
     */
    private GalleryViewModel model;

    private VerticalSwipeHelper verticalSwipeHelper = new VerticalSwipeHelper();
    /**
     * When true, both touch methods return false, so the pager neither pages nor feeds the swipe
     * helper.
     */
    private boolean touchLocked = false;

    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing when no attached page matches the current position.
     */
    public void setPinchEnabled(boolean enabled) {
        PhotoEndItemHolder holder = getCurrentHolder();
        if (holder == null) return;

        holder.updateImageMode(enabled);
    }

    public void setTouchLocked(boolean locked) {
        this.touchLocked = locked;
    }

    public boolean isZoomed() {
        PhotoEndItemHolder holder = getCurrentHolder();
        if (holder == null) return false;

        // Only a scale strictly above 1 counts as zoomed. At exactly 1.0 paging stays possible.
        return holder.imageView.getCurrentScale() > 1.f;
    }

    public void pauseVideo() {
        final PhotoEndItemHolder holder = getCurrentHolder();
        if (holder != null) holder.pauseVideo();
    }

    public void resetZoom() {
        PhotoEndItemHolder holder = getCurrentHolder();
        if (holder == null) return;

        holder.refreshImageMode();
    }

    /**
     * Resets only the child whose holder position equals the model's current position; a child
     * whose tag is not a PhotoEndItemHolder makes the cast throw.
     */
    public void resetCurrentImage() {
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            PhotoEndItemHolder holder
                    = (PhotoEndItemHolder) getChildAt(i).getTag();

            if (holder.getPosition() == model.getCurrentGalleryItemPosition()) {
                holder.imageView.reset();
            }
        }
    }

    /**
     * Resets the attached neighbour pages and leaves the page for the current position untouched.
     */
    public void resetAdjacentImages() {
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            PhotoEndItemHolder holder
                    = (PhotoEndItemHolder) getChildAt(i).getTag();

            if (holder.getPosition() != model.getCurrentGalleryItemPosition()) {
                holder.imageView.reset();
            }
        }
    }

    /**
     * Stops video in every attached holder; no image is reset here.
     */
    public void resetAllImages() {
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            PhotoEndItemHolder holder
                    = (PhotoEndItemHolder) getChildAt(i).getTag();

            holder.stopVideo();
        }
    }

    /**
     * Calls animateBackground on every attached holder, whatever its position.
     */
    public void releaseAllImages() {
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            PhotoEndItemHolder holder
                    = (PhotoEndItemHolder) getChildAt(i).getTag();

            holder.animateBackground();
        }
    }

    /**
     * Returns null when there is no current page, no drawable, or a drawable that is not a
     * BitmapDrawable.
     */
    @Nullable
    public Bitmap getCurrentBitmap() {
        final ImageView imageView = getCurrentImageView();

        if (imageView == null) return null;

        Drawable drawable = imageView.getDrawable();
        if (drawable == null) return null;

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return null;
    }

    /**
     * Scans only the attached children, so it returns null while the current item's page is not
     * attached.
     */
    @Nullable
    public PhotoEndItemHolder getCurrentHolder() {
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            PhotoEndItemHolder holder
                    = (PhotoEndItemHolder) getChildAt(i).getTag();

            if (holder.getPosition() == model.getCurrentGalleryItemPosition()) {
                return holder;
            }
        }
        return null;
    }

    @Nullable
    public PinchImageView getCurrentImageView() {
        PhotoEndItemHolder holder = getCurrentHolder();
        if (holder == null) return null;

        return holder.imageView;
    }

    /**
     * Returns -1 when there is no current image or drawable; otherwise it returns the drawable's
     * intrinsic height, which Android also reports as -1 for drawables without a size.
     */
    public int getIntrinsicHeight() {
        final ImageView imageView = getCurrentImageView();

        if (imageView == null) return -1;

        Drawable drawable = imageView.getDrawable();
        if (drawable == null) return -1;

        return drawable.getIntrinsicHeight();
    }

    public int getIntrinsicWidth() {
        final ImageView imageView = getCurrentImageView();

        if (imageView == null) return -1;

        Drawable drawable = imageView.getDrawable();
        if (drawable == null) return -1;

        return drawable.getIntrinsicWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // These guards run before the swipe helper, so zoomed or locked states also hide gestures
        // from it; returning false leaves the events to the child page, such as a zoomed
        // PinchImageView.
        if (isZoomed()) return false;
        if (touchLocked) return false;
        if (model.getGalleryItemModel().getItemList().isEmpty()) return false;
        // The helper sees each event before ViewPager decides whether to take over the drag.
        verticalSwipeHelper.onTouch(this, ev);
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Saves the current image's outer matrix into the model. model.outerMatrix is passed as the
     * argument, and whatever getOuterMatrix returns is stored back.
     */
    public void onPause() {
        final PhotoEndItemHolder holder = getCurrentHolder();

        if (holder == null) return;

        model.outerMatrix = holder.imageView.getOuterMatrix(model.outerMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Uses the same three guards as onInterceptTouchEvent, but does not feed the swipe helper
        // here.
        if (isZoomed()) return false;
        if (touchLocked) return false;
        if (model.getGalleryItemModel().getItemList().isEmpty()) return false;
        return super.onTouchEvent(ev);
    }

    public void setModel(GalleryViewModel model) {
        this.model = model;
    }

    public void setVerticalSwipeListener(VerticalSwipeHelper.Listener listener) {
        verticalSwipeHelper.setListener(listener);
    }

    /**
     * Delegates to the holder's resetSize; does nothing when there is no current page.
     */
    public void setVideoOriginalWidthAndHeight() {
        PhotoEndItemHolder holder = getCurrentHolder();
        if (holder == null) return;

        holder.resetSize();
    }

    public void setWidthAndHeight(int width, int height) {
        PhotoEndItemHolder holder = getCurrentHolder();
        if (holder == null) return;

        holder.setWidthAndHeight(width, height);
    }
}
