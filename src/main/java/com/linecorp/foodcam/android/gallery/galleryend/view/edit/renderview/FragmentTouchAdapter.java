/*
 * Adapts the touch-listener interface to the fragment's render view by forwarding down, move and
 * up events. The field is read when each event arrives, so renderView only has to be set by the
 * time touches come in.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.renderview;

import android.view.MotionEvent;

import com.linecorp.foodcam.android.gallery.galleryend.view.edit.manager.OnKuruTouchListener;

import org.jetbrains.annotations.NotNull;

class FragmentTouchAdapter implements OnKuruTouchListener {
    final ImageEditRenderFragment fragment;

    FragmentTouchAdapter(ImageEditRenderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTouchDown(@NotNull MotionEvent motionEvent) {
        this.fragment.renderView.onTouchDown(motionEvent);
    }

    @Override
    public void onTouchMove(@NotNull MotionEvent motionEvent) {
        this.fragment.renderView.onTouchMove(motionEvent);
    }

    @Override
    public void onTouchUp() {
        this.fragment.renderView.onTouchUp();
    }
}
