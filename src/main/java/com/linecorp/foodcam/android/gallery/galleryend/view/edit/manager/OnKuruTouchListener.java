package com.linecorp.foodcam.android.gallery.galleryend.view.edit.manager;

import android.view.MotionEvent;

/**
 * One-finger touches on the edit preview that move the blur focus (down, move, up).
 */
public interface OnKuruTouchListener {
    void onTouchDown(MotionEvent event);

    void onTouchMove(MotionEvent event);

    void onTouchUp();
}
