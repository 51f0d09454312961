/*
 * Handles taps on the share button of a PhotoEndView by wrapping this listener in a
 * ShareClickAction and posting it through Throttle.of(500L).
 */
package com.linecorp.foodcam.android.gallery.galleryend.view;

import android.view.View;

import com.linecorp.foodcam.android.utils.Throttle;

class DebouncedShareClickListener implements View.OnClickListener {
    /**
     * Read by ShareClickAction, which reaches the view's buttons and controller through this
     * field.
     */
    final PhotoEndView photoEndView;

    DebouncedShareClickListener(PhotoEndView photoEndView) {
        this.photoEndView = photoEndView;
    }

    @Override
    public void onClick(View v) {
        Throttle.of(500L).post(new ShareClickAction(this));
    }
}
