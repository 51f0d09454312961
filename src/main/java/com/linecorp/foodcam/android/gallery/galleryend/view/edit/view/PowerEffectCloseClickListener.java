/*
 * Click listener that passes a tap on the power effect panel's close control straight to
 * GalleryPowerEffectLayout.close.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.view;

import android.view.View;

class PowerEffectCloseClickListener implements View.OnClickListener {

    final GalleryPowerEffectLayout layout;

    PowerEffectCloseClickListener(GalleryPowerEffectLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        layout.close();
    }
}
