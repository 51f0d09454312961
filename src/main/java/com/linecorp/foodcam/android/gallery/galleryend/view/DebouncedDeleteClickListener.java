/*
 * Handles taps on the delete button of a PhotoEndView. Each tap wraps this listener in a
 * DeleteButtonAction and posts it through Throttle.of(500L) instead of acting at once.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view;

import android.view.View;

import com.linecorp.foodcam.android.utils.Throttle;

class DebouncedDeleteClickListener implements View.OnClickListener {
    final PhotoEndView photoEndView;

    DebouncedDeleteClickListener(PhotoEndView photoEndView) {
        this.photoEndView = photoEndView;
    }

    @Override
    public void onClick(View v) {
        Throttle.of(500L).post(new DeleteButtonAction(this));
    }
}
