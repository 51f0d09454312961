/*
 * Turns raw touches on the camera container into swipes, pinch adjustments and brightness drags.
 * Each event goes first to a GestureDetector, whose TouchGestureListener handles taps and double
 * taps. Down records the start point and whether the brightness seek bar was visible; a second
 * pointer may start a pinch; moves then either pinch or drag the seek bar; up either ends a drag
 * or reports a horizontal swipe. State from the down event is kept in fields, so the other cases
 * rely on the ACTION_DOWN branch having run first for the gesture.
 */
package com.linecorp.foodcam.android.camera.view;

import android.app.Activity;
import android.graphics.Point;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import unnamed.CameraModel;
import unnamed.CameraPresenter;
import unnamed.DensityUtil;

public class CameraTouchHandler implements View.OnTouchListener {
    /**
     * Minimum horizontal travel, 20dp in pixels, for an up event to count as a swipe.
     */
    static final int swipeThreshold = DensityUtil.dpToPx(20);
    private int deltaY;
    private int deltaX;
    private float downX;
    private float downY;
    private float upX;
    private boolean brightnessTouch;
    private boolean brightnessChanged;
    private float startBrightness;
    GestureDetector.SimpleOnGestureListener gestureListener;
    private GestureDetector gestureDetector;
    CameraModel model;
    CameraPresenter controller;
    CameraViewController cameraView;
    private float pinchStartDistance;
    private boolean pinching;
    private int startZoomLevel;
    /**
     * Base pinch spread of 3dp in pixels; the move branch scales it by 100 / maximum to get the
     * pixels per step.
     */
    private float zoomSensitivity = DensityUtil.dpToPx(3);
    private float upY;
    /**
     * Scratch coordinate arrays reused across events; only indexes 0 and 1 are ever written.
     */
    private float[] pointerXs = new float[3];
    private float[] pointerYs = new float[3];

    public CameraTouchHandler(Activity owner, CameraModel model, CameraPresenter controller, CameraViewController cameraView) {
        this.gestureListener = new TouchGestureListener(this);
        this.model = model;
        this.controller = controller;
        this.cameraView = cameraView;
        gestureDetector = new GestureDetector(owner, gestureListener);
        pinchStartDistance = 0;
    }

    /**
     * Euclidean distance between the first two pointers; both callers use it only when the event
     * has exactly two pointers.
     */
    private float pointerDistance(MotionEvent event) {
        int pointerCount = Math.min(event.getPointerCount(), 2);

        for (int i = 0; i < pointerCount; ++i) {
            pointerXs[i] = event.getX(i);
            pointerYs[i] = event.getY(i);
        }

        final float xx = pointerXs[0] - pointerXs[1];
        final float yy = pointerYs[0] - pointerYs[1];
        return (float) Math.sqrt(xx * xx + yy * yy);
    }

    /**
     * Requests autofocus at the touch position, in view pixels.
     */
    final void focusAtPoint(MotionEvent event) {
        Point touchAt = new Point((int) event.getX(), (int) event.getY());
        controller.runAutoFocus(touchAt, true);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The cases below are MotionEvent action constants: 0 down, 1 up, 2 move, 3 cancel, 5
        // pointer down.
        final int action = event.getActionMasked();
        // The detector sees every event before the switch, so on a tap its onSingleTapUp runs
        // first and may already have cleared flashObservable by the time the up branch reads it.
        gestureDetector.onTouchEvent(event);
        switch (action) {
            case 0:
                pinching = false;
                downX = event.getX();
                downY = event.getY();
                brightnessTouch = false;

                // A brightness drag is possible only when the seek bar is already visible at touch
                // down; the bar's progress then becomes the base value for the drag.
                if (cameraView.brightnessSeekBar.getVisibility() == View.VISIBLE) {
                    brightnessTouch = true;
                    cameraView.brightnessSeekBar.onDragStart();
                    startBrightness = cameraView.brightnessSeekBar.getProgress();
                }
                break;
            case 5:
                // A pinch starts only on the second finger, and only while model.capturing is
                // true; the starting value is capped at the session maximum.
                if (event.getPointerCount() == 2 && model.capturing) {
                    pinching = true;
                    pinchStartDistance = pointerDistance(event);
                    startZoomLevel = Math.min(model.brightnessObservable.getValue(), model.sessionObservable.getValue());
                } else {
                    pinching = false;
                }
                break;
            case 1:
                if (cameraView.brightnessSeekBar.getVisibility() == View.VISIBLE) {
                    cameraView.brightnessSeekBar.onDragEnd();
                }
                // A gesture that moved the seek bar never counts as a swipe; the flag is only
                // reset for the next gesture.
                if (brightnessChanged) {
                    brightnessChanged = false;
                } else {
                    // When the touch started on a visible seek bar, a swipe needs horizontal
                    // travel over twice the vertical; otherwise just over it. For example, xDis
                    // 100 and yDis 60 swipes normally but not from the bar.
                    int brightnessDragThreshold = 1;
                    if(brightnessTouch){
                        brightnessDragThreshold = 2;
                    }
                    // While flash state is active, lifting the finger turns it off and the swipe
                    // check is skipped.
                    if (model.flashObservable.getValue()) {
                        model.flashObservable.onNext(false);
                        pinching = false;
                        return true;
                    }
                    upX = event.getX();
                    upY = event.getY();
                    float xDis = Math.abs(upX - downX);
                    float yDis = Math.abs(upY - downY);
                    // The swipe is to the right when the finger ended to the right of where it
                    // started, and to the left otherwise.
                    if (!pinching && xDis > swipeThreshold && xDis > brightnessDragThreshold * yDis) {
                        if (upX > downX) {
                            controller.getUiController().onSwipeRight();
                        } else {
                            controller.getUiController().onSwipeLeft();
                        }
                    }
                    pinching = false;
                }
                break;
            // Cancel ends any drag or pinch without reporting a swipe.
            case 3:
                if (cameraView.brightnessSeekBar.getVisibility() == View.VISIBLE) {
                    cameraView.brightnessSeekBar.onDragEnd();
                }
                brightnessChanged = false;
                pinching = false;
                return true;
            case 2:
                // With zoomSensitivity 9 and a maximum of 60, range is 900 / 60 = 15 px per step,
                // so spreading 45 px beyond the start adds 3 to the starting value. The result is
                // clamped to 0..maximum.
                if (pinching) {
                    if (event.getPointerCount() == 2) {
                        final int maxBrightness = model.sessionObservable.getValue();
                        final float range = (zoomSensitivity * 100) / maxBrightness;
                        float distance = pointerDistance(event);
                        float scale = (distance - pinchStartDistance) / range;
                        int newBrightness = (startZoomLevel + (int) scale);
                        newBrightness = Math.max(0, Math.min(model.sessionObservable.getValue(), newBrightness));
                        model.brightnessObservable.onNext(newBrightness);
                    }
                } else if (brightnessTouch) {
                    deltaX = (int) Math.abs(downX - event.getX());
                    deltaY = (int) Math.abs(downY - event.getY());

                    // A drag becomes a brightness change once vertical travel is more than three
                    // times the horizontal (40 vs 10, for example), and it stays one for the rest
                    // of the gesture.
                    if (brightnessChanged || deltaY > deltaX * 3) {
                        int offset = 2;
                        // With a 400 px bar, heightPerStep is (400 / 40) * 2 = 20, so dragging up
                        // 100 px adds 5 to the start value. Dragging down subtracts, and the
                        // result is clamped to the bar's 0..40.
                        int heightPerStep = (cameraView.brightnessSeekBar.getHeight() / 40) * offset;
                        int dragHeight = (int)(downY - event.getY());
                        int brightness = (int) (startBrightness + dragHeight / heightPerStep);
                        int newBrightness = Math.max(0, brightness);
                        newBrightness = Math.min(40, newBrightness);
                        cameraView.brightnessSeekBar.setProgress(newBrightness, true);
                        brightnessChanged = true;
                    }
                }
                break;
        }
        // Returning true keeps the container receiving the rest of the gesture.
        return true;
    }

}
