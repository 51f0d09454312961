/*
 * Fast-scroll overlay: a FrameLayout holding a thin bar and a thumb image. Touching or dragging
 * maps the finger's height to an adapter position and scrolls the attached RecyclerView there.
 * setRecyclerView must be called before touches do anything; it captures the adapter and layout
 * manager and attaches QuickScrollTouchListener and QuickScrollScrollListener. The bars start
 * hidden, appear on touch down through ViewAnimationHelper, and are hidden by hideTask posted one
 * second after release or cancel.
 */
package com.linecorp.foodcam.android.infra.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import unnamed.DensityUtil;
import unnamed.ViewAnimationHelper;

public class RecyclerViewQuickScroll extends FrameLayout {

    protected RecyclerView recyclerView;
    protected ImageView thumbView;
    protected View scrollBarView;
    protected boolean dragging;

    OnSwipeListener swipeListener;

    protected RecyclerView.Adapter adapter;

    /**
     * Refreshed from the adapter on every touch event, so a drag follows the current item count.
     */
    protected int itemCount;

    protected GridLayoutManager layoutManager;

    private Runnable hideTask;

    public RecyclerViewQuickScroll(Context context) {
        super(context);
        this.hideTask = new QuickScrollHideTask(this);
        this.setup();
    }

    /**
     * A GONE overlay stays hidden. Otherwise any pending hide is cancelled, so bars shown now are
     * not hidden in the middle of a drag.
     */
    final void showScrollBars() {
        if(this.getVisibility() == View.GONE) {
            return;
        }

        this.scrollBarView.removeCallbacks(this.hideTask);
        ViewAnimationHelper.setVisibilityWithAlpha(this.scrollBarView, View.VISIBLE, false, 100);
        ViewAnimationHelper.setVisibilityWithAlpha(this.thumbView, View.VISIBLE, false, 100);
    }

    /**
     * Removing the task first keeps one pending hide on scrollBarView and restarts the 1000 ms
     * delay.
     */
    final void scheduleHideBars() {
        this.scrollBarView.removeCallbacks(this.hideTask);
        this.scrollBarView.postDelayed(this.hideTask, 1000);
    }

    private void setup() {
        this.scrollBarView = new View(this.getContext());
        // The bar is 4 dp wide, fills the height minus 10 px top and bottom margins, and is
        // centred horizontally; the thumb below is centred on it too.
        FrameLayout.LayoutParams lpScrollBar = new FrameLayout.LayoutParams(DensityUtil.toPixels(4.0F), ViewGroup.LayoutParams.MATCH_PARENT);
        lpScrollBar.topMargin = 10;
        lpScrollBar.bottomMargin = 10;
        lpScrollBar.gravity = Gravity.CENTER_HORIZONTAL;
        this.scrollBarView.setLayoutParams(lpScrollBar);
        this.addView(this.scrollBarView);

        this.thumbView = new ImageView(this.getContext());
        FrameLayout.LayoutParams lpThumbView = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpThumbView.gravity = Gravity.CENTER_HORIZONTAL;
        this.thumbView.setLayoutParams(lpThumbView);
        this.addView(this.thumbView);

        this.dragging = false;

        this.thumbView.setVisibility(View.GONE);
        this.scrollBarView.setVisibility(View.GONE);
    }

    @SuppressLint("NewApi")
    protected void moveThumb(float y) {
        float currentY = y;
        if (currentY < 10) {
            currentY = 10;
        } else if (currentY > this.getHeight() - this.thumbView.getHeight() - 10) {
            currentY = this.getHeight() - this.thumbView.getHeight() - 10;
        }

        this.thumbView.setTranslationY(currentY);
    }

    @SuppressLint("NewApi")
    protected void dragToY(float y) {
        this.thumbView.setSelected(true);

        // Subtracting half the thumb height centres the thumb on the finger.
        float halfThumbHeight = this.thumbView.getHeight() / 2;

        this.moveThumb(y - halfThumbHeight);

        // The position is proportional to height: y 250 in a 500 px view with 40 items scrolls to
        // item 20. A y at or below the bottom gives 40 or more and is clamped to 39.
        float proportion = y / (float) this.getHeight();
        int scrollToPosition = (int) (proportion * (float) this.itemCount);

        if (scrollToPosition < 0) {
            scrollToPosition = 0;
        } else if (scrollToPosition >= this.itemCount) {
            scrollToPosition = this.itemCount - 1;
        }

        this.recyclerView.scrollToPosition(scrollToPosition);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no adapter or no items there is nothing to scroll, so the touch is declined.
        if (this.adapter == null) {
            return false;
        }

        this.itemCount = this.adapter.getItemCount();
        if (this.itemCount == 0) {
            return false;
        }

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                this.dragToY(ev.getY());
                return true;

            case MotionEvent.ACTION_DOWN:
                this.dragToY(ev.getY());
                this.dragging = true;
                this.showScrollBars();
                return true;

            // Cancel unselects the thumb and queues the hide, but returns false instead of
            // consuming the event.
            case MotionEvent.ACTION_CANCEL:
                this.thumbView.setSelected(false);
                this.scheduleHideBars();
                return false;

            case MotionEvent.ACTION_UP:
                this.thumbView.setSelected(false);
                this.dragging = false;
                this.scheduleHideBars();
                return true;

            default:
                return false;
        }
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.adapter = recyclerView.getAdapter();
        // The layout manager must be a GridLayoutManager, or the cast throws. The adapter is read
        // now, so it must already be set on the RecyclerView.
        this.layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        this.dragging = false;

        this.recyclerView.setOnTouchListener(new QuickScrollTouchListener(this));
        this.recyclerView.addOnScrollListener(new QuickScrollScrollListener(this));
    }

    /**
     * Both this drawable and the thumb drawable are applied as view backgrounds.
     */
    public void setScrollBarDrawableResource(int res) {
        this.scrollBarView.setBackgroundResource(res);
    }

    public void setSwipeListener(OnSwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    public void setThumbDrawableResource(int res) {
        this.thumbView.setBackgroundResource(res);
    }

    public RecyclerViewQuickScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.hideTask = new QuickScrollHideTask(this);
        this.setup();
    }

    public RecyclerViewQuickScroll(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.hideTask = new QuickScrollHideTask(this);
        this.setup();
    }

    public interface OnSwipeListener {
        public void onSwipe();
    }
}
