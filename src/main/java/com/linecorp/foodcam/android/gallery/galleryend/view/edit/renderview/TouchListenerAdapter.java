/*
 * Forwards down, move and up touches from the touch manager to the fragment's render view.
 * renderView is read on each call, so the adapter can be built before the view exists.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.renderview;

import android.view.MotionEvent;

import com.linecorp.foodcam.android.gallery.galleryend.view.edit.manager.OnKuruTouchListener;

import org.jetbrains.annotations.NotNull;

class TouchListenerAdapter implements OnKuruTouchListener {

    final EditRenderFragment fragment;

    TouchListenerAdapter(EditRenderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTouchDown(@NotNull MotionEvent event) {
        fragment.renderView.onTouchDown(event);
    }

    @Override
    public void onTouchMove(@NotNull MotionEvent event) {
        fragment.renderView.onTouchMove(event);
    }

    @Override
    public void onTouchUp() {
        fragment.renderView.onTouchUp();
    }
}
