/*
 * Classifies raw touch events on a view into a tap, a long press or a swipe in one of four
 * directions, each delivered through an overridable hook. A down records the start point and time,
 * bumps a tap counter and posts a delayed long-press check. Moves compare squared travel against
 * per-direction thresholds, and an up with nothing resolved may count as a tap. The gestureHandled
 * flag, shared with LongPressCheckRunnable, lets at most one of these resolve per touch.
 */
package com.linecorp.foodcam.android.infra.widget;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import unnamed.DensityUtil;

public class SwipeGestureListener implements View.OnTouchListener {
    private int swipeLeftThreshold;
    private int swipeUpThreshold;
    private int swipeDownThreshold;
    private int swipeRightThreshold;
    private Point touchDownPoint;
    boolean gestureHandled;
    private long touchDownTime;
    /**
     * Counts downs. A pending long-press check fires only if no later down has bumped this count.
     */
    int tapSequence;
    private int longPressTimeout;
    private Handler handler;

    /**
     * Default for all four swipe thresholds and the tap limit. It is compared with squared
     * distances, not plain distances.
     */
    public static final int TOUCH_SLOP = DensityUtil.u(400.0F);

    static {
        DensityUtil.u(9000.0F);
        DensityUtil.u(30000.0F);
    }

    public SwipeGestureListener() {
        this.touchDownPoint = new Point();
        this.gestureHandled = false;
        this.touchDownTime = 0;
        this.tapSequence = 0;

        swipeLeftThreshold = swipeUpThreshold = swipeDownThreshold = swipeRightThreshold = TOUCH_SLOP;

        this.longPressTimeout = ViewConfiguration.getLongPressTimeout();
        // Main looper handler, so long-press checks run on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
    }
    
    public SwipeGestureListener(int swipeLeftThreshold, int swipeUpThreshold, int swipeDownThreshold, int swipeRightThreshold) {
        this.touchDownPoint = new Point();
        this.gestureHandled = false;
        this.touchDownTime = 0;
        this.tapSequence = 0;
        
        this.swipeLeftThreshold = swipeLeftThreshold;
        this.swipeUpThreshold = swipeUpThreshold;
        this.swipeDownThreshold = swipeDownThreshold;
        this.swipeRightThreshold = swipeRightThreshold;

        this.longPressTimeout = ViewConfiguration.getLongPressTimeout();
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        int x = (int)event.getX();
        int y = (int)event.getY();

        if (action == MotionEvent.ACTION_DOWN) {
            this.gestureHandled = false;
            touchDownPoint.x = x;
            touchDownPoint.y = y;
            this.touchDownTime = SystemClock.elapsedRealtime();
            // Makes the checks posted for earlier downs stale.
            this.tapSequence++;

            // fires a long press if no other gesture ends this tap sequence first
            handler.postDelayed(new LongPressCheckRunnable(this, this.tapSequence), longPressTimeout);
        }
        else if (MotionEvent.ACTION_MOVE == action) {
            // At most one swipe fires per touch, because gestureHandled
            // stays set until the next down.
            if (!this.gestureHandled) {
                // Differences are start minus current, so they are positive after moving toward
                // smaller x or y.
                int diffX = touchDownPoint.x - x;
                int diffY = touchDownPoint.y - y;

                // Squared length, compared with the thresholds without a square root; a 30 by 40
                // move gives 2500.
                int squareMagnitude = diffX * diffX + diffY * diffY;
                int absoluteX = diffX > 0 ? diffX : -diffX;
                int absoluteY = diffY > 0 ? diffY : -diffY;

                // swipe:y
                if (absoluteX < absoluteY) {
                    // swipe:top
                    if (diffY > 0) {
                        // Marks the touch handled, which also blocks the pending long press.
                        if (swipeUpThreshold < squareMagnitude) {
                            this.gestureHandled = true;
                        }
                    }
                    // swipe:down
                    else {
                        if (swipeRightThreshold < squareMagnitude) {
                            this.gestureHandled = true;
                            onSwipeDown();
                        }
                    }
                }
                // swipe:x
                else {
                    // swipe:right
                    if (diffX > 0) {
                        if (swipeLeftThreshold < squareMagnitude) {
                            this.gestureHandled = true;
                            onSwipeRight();
                        }
                    }
                    // swipe:left
                    else {
                        if (swipeDownThreshold < squareMagnitude) {
                            this.gestureHandled = true;
                            onSwipeLeft();
                        }
                    }
                }
            }
        } else if (MotionEvent.ACTION_UP == action) {
            // Setting the flag here also stops a long-press check that runs after release.
            if (!this.gestureHandled) {
                this.gestureHandled = true;
                int diffX = touchDownPoint.x - x;
                int diffY = touchDownPoint.y - y;

                int squareMagnitude = diffX * diffX + diffY * diffY;

                // A tap needs squared travel under TOUCH_SLOP and a hold shorter than the
                // long-press timeout. With a 500 ms timeout, a still 200 ms press is a tap and a
                // 600 ms one is not.
                if (SwipeGestureListener.TOUCH_SLOP > squareMagnitude) {
                    long duration = SystemClock.elapsedRealtime() - this.touchDownTime;
                    if (this.longPressTimeout > duration) {
                        onSingleTapUp(event);
                    }
                }
            }
        }

        // Always consumes the event, so this view keeps getting the move and up events of the
        // stream.
        return true;
    }

    public boolean onSingleTapUp(MotionEvent event) {
        // onTouch ignores the returned value.
        return false;
    }

    public void onLongPress() {}

    public void onSwipeDown() {}

    public void onSwipeLeft() {}

    public void onSwipeRight() {}
}
