/*
 * ViewPager that lets a TouchHandler inspect every dispatched touch before normal paging, to
 * recognise a downward swipe and report it through the listener field. The handler records the
 * start point on down. It abandons the gesture on any upward move, on horizontal drift over 120
 * px, or when more than one pointer is down. At release it fires onVerticalSwipe when vertical
 * travel exceeds 50 dp and dy / dx is above 0.6. While touchDisabled is set, touches are refused
 * entirely.
 */
package com.linecorp.foodcam.android.infra.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.DensityUtil;

public class VerticalSwipeViewPager extends ViewPager {

    private final TouchHandler touchHandler;

    public boolean isVerticalSwipeEnabled() {
        return true;
    }

    public static interface VerticalSwipeListener {
        public void onVerticalSwipe();
    }

    VerticalSwipeListener listener;
    public void setVerticalSwipeListener(VerticalSwipeListener listener) {
    }

    private boolean touchDisabled = false;

    private class TouchHandler implements OnTouchListener {
        /**
         * Start point of the current single-finger gesture; null means no gesture is being
         * tracked.
         */
        private PointF p;
        private final int swipeThreshold = DensityUtil.toPixels(50.0F);

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View view, MotionEvent event) {
            // Any event with more than one pointer clears the start point and stops tracking.
            if (event.getPointerCount() != 1) {
                p = null;
                return false;
            }

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (isVerticalSwipeEnabled()) {
                        p = new PointF(event.getX(), event.getY());
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (p != null && event.getPointerCount() == 1) {
                        float dx = Math.abs(p.x - event.getX());
                        if (dx > 120) {
                            p = null;
                            return true;
                        }
                        // Any move above the start point ends tracking, so only downward swipes
                        // can be reported.
                        if (event.getY() < p.y) {
                            // swipe upwards
                            p = null;
                            return true;
                        }
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (p == null) {
                        break;
                    }

                    float dx = Math.abs(event.getX() - p.x);
                    float dy = Math.abs(event.getY() - p.y);
                    // For example, dy 200 and dx 100 give a ratio of 2 and pass. With dx 0, the
                    // float division yields Infinity, so a purely vertical swipe passes too.
                    if (dy > swipeThreshold && dy / dx > 0.6F && isVerticalSwipeEnabled()) {
                        VerticalSwipeListener listener = VerticalSwipeViewPager.this.listener;

                        if (listener != null) {
                            listener.onVerticalSwipe();
                        }
                    }

                    p = null;
                    return true;
            }
            return true;
        }
    }

    public VerticalSwipeViewPager(Context context) {
        super(context);
        this.touchHandler = new TouchHandler();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (this.touchDisabled) {
            return false;
        }

        // The handler's result is ignored, so the ViewPager still receives every event and paging
        // works as usual.
        this.touchHandler.onTouch(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return this.touchDisabled ? false : super.onTouchEvent(ev);
    }

    public VerticalSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.touchHandler = new TouchHandler();
    }
}
