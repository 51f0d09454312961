/*
 * Turns gestures on the mode selector into camera mode changes and logs each one. A swipe moves
 * the mode in its own direction, while a single tap moves it left, the opposite of the
 * capture-area listener.
 */
package com.linecorp.foodcam.android.camera.view.bottomlayout;

import android.view.MotionEvent;

import com.linecorp.foodcam.android.infra.widget.SwipeGestureListener;

import unnamed.EditLogger;

class ModeGestureListener extends SwipeGestureListener {
    final BaseCameraBottomTypeLayout baseLayout;

    ModeGestureListener(BaseCameraBottomTypeLayout _baseLayout) {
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
        baseLayout.controller.moveModeLeft();
        // Returning false leaves the tap unconsumed.
        return false;
    }

    @Override
    public void onSwipeRight() {
        EditLogger.sendEvent("Camera", "mode", "swipe");
        baseLayout.controller.moveModeRight();
    }
}
