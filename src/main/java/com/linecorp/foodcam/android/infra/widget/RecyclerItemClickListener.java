/*
 * Turns taps and long presses on RecyclerView rows into item callbacks. A GestureDetector fed from
 * the intercept hook reports a single tap, which becomes onItemClick for the child under the
 * touch. Long presses reach onItemLongClick through RecyclerItemGestureListener.
 */
package com.linecorp.foodcam.android.infra.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    OnItemClickListener mListener;

    private GestureDetector mGestureDetector;


    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new RecyclerItemGestureListener(this, recyclerView));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View childView = view.findChildViewUnder(e.getX(), e.getY());

        // The short-circuit order means the detector only sees events over a child while a
        // listener is set. A tap during a drag scroll produces no click.
        if (childView != null && mListener != null && mGestureDetector.onTouchEvent(e) && view.getScrollState() != RecyclerView.SCROLL_STATE_DRAGGING) {
            int position = view.getChildAdapterPosition(childView);
            
            if (position != RecyclerView.NO_POSITION) {
                mListener.onItemClick(childView, position);
            }
        }

        // Never intercepts, so the RecyclerView keeps scrolling and dispatching touches as usual.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {
    }
}
