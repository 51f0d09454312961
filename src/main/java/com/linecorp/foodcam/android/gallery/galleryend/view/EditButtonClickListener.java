/*
 * Each edit-button click becomes an EditButtonAction bound to this listener's PhotoEndView, which
 * is posted through Throttle.of(500L) rather than run directly.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view;

import android.view.View;

import com.linecorp.foodcam.android.utils.Throttle;

class EditButtonClickListener implements View.OnClickListener {

    final PhotoEndView photoEndView;

    EditButtonClickListener(PhotoEndView host) {
        photoEndView = host;
    }

    @Override
    public void onClick(View v) {
        Throttle.of(500L).post(new EditButtonAction(this));
    }
}
