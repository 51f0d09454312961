/*
 * Forwards the color power panel's close button to the panel's close method, posted through
 * Throttle.of(500L) rather than called directly.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.view;

import android.view.View;

import com.linecorp.foodcam.android.utils.Throttle;

class ColorPowerCloseClickListener implements View.OnClickListener {
    final GalleryColorEffectPowerLayout layout;

    ColorPowerCloseClickListener(GalleryColorEffectPowerLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        Throttle.of(500L).post(layout::close);
    }
}
