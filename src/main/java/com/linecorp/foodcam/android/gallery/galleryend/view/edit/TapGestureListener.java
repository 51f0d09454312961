/*
 * Gesture callbacks for SwipeTouchListener's detector: single taps are reported as handled, long
 * presses do nothing, and the host passed in is not kept.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

    TapGestureListener(SwipeTouchListener host) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }
}
