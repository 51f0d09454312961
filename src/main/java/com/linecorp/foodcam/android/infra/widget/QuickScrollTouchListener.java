/*
 * Touch listener for RecyclerViewQuickScroll that runs the base swipe detection on every event and
 * forwards a downward swipe to the optional swipeListener. It consumes down and move events only
 * while the thumb is being dragged.
 */
package com.linecorp.foodcam.android.infra.widget;

import android.view.MotionEvent;
import android.view.View;

class QuickScrollTouchListener extends SwipeGestureListener {
    final RecyclerViewQuickScroll quickScroll;

    QuickScrollTouchListener(RecyclerViewQuickScroll quickScroll) {
        this.quickScroll = quickScroll;
    }

    @Override
    public void onSwipeDown() {
        if (quickScroll.swipeListener != null) {
            quickScroll.swipeListener.onSwipe();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        super.onTouch(view, event);
        return quickScroll.dragging && (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN);
    }
}
