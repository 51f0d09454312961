/*
 * Tap handlers for the camera preview, fed by CameraTouchHandler's GestureDetector. A double tap
 * switches camera unless one of four model states blocks it. A single tap runs a chain of checks,
 * any of which can consume the tap, before falling through to autofocus at the tap point and a
 * preview-tapped notice.
 */
package com.linecorp.foodcam.android.camera.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import unnamed.AnimationState;
import unnamed.AspectRatio2;
import unnamed.EditLogger;

class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {
    final CameraTouchHandler touchHandler;

    TouchGestureListener(CameraTouchHandler touchHandler) {
        this.touchHandler = touchHandler;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // A double tap is refused for the rear camera while the device is ground-parallel, during
        // a countdown, while soundEnabled is set, or while the grid is visible.
        if (!touchHandler.controller.isFrontCamera() && touchHandler.model.isDeviceGroundParallel()) {
            return false;
        }

        if (touchHandler.model.countdownValue > 0) {
            return false;
        }

        if (touchHandler.model.soundEnabled) {
            return false;
        }

        if (touchHandler.model.gridVisible) {
            return false;
        }

        EditLogger.d("Camera", "touch", "doubleTap");
        touchHandler.model.setVideoEnabled(true);
        touchHandler.controller.switchCamera(false);
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // check 1:1
        if (touchHandler.model.getGridType() == AspectRatio2.ONE_TO_ONE) {
            // In 1:1, taps landing on the masked strips are consumed without focusing: those above
            // the top strip's bottom edge or below the bottom strip's top edge.
            final int bottom = touchHandler.cameraView.hideRegionTop.getBottom();
            final int top = touchHandler.cameraView.hideRegionBottom.getTop();
            boolean hide = e.getY() < bottom || e.getY() > top;
            if (hide) {
                return true;
            }
        }

        // check flash progress
        if (touchHandler.model.flashObservable.getValue()) {
            // A tap while flash state is on only turns it off.
            touchHandler.model.flashObservable.onNext(false);
            return true;
        }

        // check filter close
        if (touchHandler.model.isDeviceFlat()) {
            // When isDeviceFlat is true, no countdown runs, soundEnabled is off and the device
            // isn't ground-parallel, the tap clears that flag and reports the filter list closed.
            // During an animation the tap is swallowed with no change.
            if (touchHandler.model.countdownValue < 1 && !touchHandler.model.soundEnabled && !touchHandler.model.isDeviceGroundParallel()) {
                if (AnimationState.isAnimating()) {
                    return true;
                }
                touchHandler.model.setDeviceFlat(false);
                touchHandler.controller.getUiController().onFilterListClosed();
                EditLogger.d("Camera", "bottom", "filterClosePreviewTap");
                return true;
            }
        }

        // Any tap not consumed above focuses at its own point.
        touchHandler.focusAtPoint(e);
        touchHandler.controller.getUiController().onPreviewTapped();
        return true;
    }
}
