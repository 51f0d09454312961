package com.linecorp.foodcam.android.camera.view.bottomlayout;

import android.view.MotionEvent;
import android.view.View;

/**
 * The view laid over the screen while the shutter is disabled: it swallows every touch, so
 * nothing can be started while a capture is being finished.
 */
class TouchLockListener implements View.OnTouchListener {
    final BaseCameraBottomTypeLayout baseLayout;

    TouchLockListener(BaseCameraBottomTypeLayout baseLayout) {
        this.baseLayout = baseLayout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
