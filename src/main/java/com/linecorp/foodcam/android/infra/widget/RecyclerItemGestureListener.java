/*
 * Gesture callbacks behind RecyclerItemClickListener. A single tap up returns true so the detector
 * reports it. A long press finds the child under the touch and passes it with its position to the
 * item listener.
 */
package com.linecorp.foodcam.android.infra.widget;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class RecyclerItemGestureListener extends GestureDetector.SimpleOnGestureListener {
    final RecyclerItemClickListener clickListener;
    final RecyclerView recyclerView;

    RecyclerItemGestureListener(RecyclerItemClickListener clickListener, RecyclerView recyclerView) {
        this.clickListener = clickListener;
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Returning true makes the detector's onTouchEvent return true on tap up, which is what
        // triggers onItemClick.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (childView != null && clickListener.mListener != null ) {
            clickListener.mListener.onItemLongClick(childView, recyclerView.getChildPosition(childView));
        }
    }
}
