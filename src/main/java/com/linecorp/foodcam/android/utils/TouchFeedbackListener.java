package com.linecorp.foodcam.android.utils;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

/**
 * Touch listeners that give pressed views visual feedback: {@link #DEFAULT} (and
 * {@link #instance}) dims a view to half opacity while pressed, {@link #TOUCH_FEEDBACK} fades it
 * further. The view still handles the touch itself, so clicks fire as usual.
 */
public final class TouchFeedbackListener {

    public static final OnTouchListener DEFAULT = new PressDimTouchListener();

    public static final OnTouchListener instance = DEFAULT;

    public static final OnTouchListener TOUCH_FEEDBACK = new PressFadeTouchListener();

    private TouchFeedbackListener() {
    }

    /** True when the event lies within the view's own bounds (view coordinates). */
    public static boolean isTouchInside(View view, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        return x >= 0 && y >= 0 && x < view.getWidth() && y < view.getHeight();
    }
}
