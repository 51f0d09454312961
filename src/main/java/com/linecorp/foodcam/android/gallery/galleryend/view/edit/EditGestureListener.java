/*
 * Gesture listener handed to EditTouchHandler's detector: it reports every single tap up as
 * handled and does nothing on long press, and it keeps no reference to the handler passed in.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit;

import android.view.GestureDetector;
import android.view.MotionEvent;

class EditGestureListener extends GestureDetector.SimpleOnGestureListener {
    EditGestureListener(EditTouchHandler editTouchHandler) {}

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }
}
