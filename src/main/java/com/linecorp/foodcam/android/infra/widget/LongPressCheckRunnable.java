/*
 * Delayed check posted on each touch down with that down's tap count. It calls onLongPress only if
 * no gesture has resolved and no newer down has happened, then marks the touch handled.
 */
package com.linecorp.foodcam.android.infra.widget;

class LongPressCheckRunnable implements Runnable {
    final SwipeGestureListener gestureListener;
    final int taps;

    LongPressCheckRunnable(SwipeGestureListener gestureListener, int taps) {
        this.gestureListener = gestureListener;
        this.taps = taps;
    }

    @Override
    public void run() {
        if (!gestureListener.gestureHandled && gestureListener.tapSequence == taps) {
            gestureListener.onLongPress();
            gestureListener.gestureHandled = true;
        }
    }
}
