/*
 * Turns gestures on the capture area into camera mode changes, logging each one as a swipe or a
 * click. A swipe moves the mode in its own direction, and a single tap moves it right.
 */
package com.linecorp.foodcam.android.camera.view.bottomlayout;

import android.view.MotionEvent;

import com.linecorp.foodcam.android.infra.widget.SwipeGestureListener;

import unnamed.EditLogger;

class CaptureGestureListener extends SwipeGestureListener {
    final BaseCameraBottomTypeLayout baseLayout;

    CaptureGestureListener(BaseCameraBottomTypeLayout _baseLayout) {
        baseLayout = _baseLayout;
    }

    @Override
    public void onSwipeLeft() {
        EditLogger.sendEvent("Camera", "mode", "swipe");
        baseLayout.controller.moveModeLeft();
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        EditLogger.sendEvent("Camera", "mode", "click");
        baseLayout.controller.moveModeRight();
        // Returning false leaves the tap unconsumed.
        return false;
    }

    @Override
    public void onSwipeRight() {
        EditLogger.sendEvent("Camera", "mode", "swipe");
        baseLayout.controller.moveModeRight();
    }
}
