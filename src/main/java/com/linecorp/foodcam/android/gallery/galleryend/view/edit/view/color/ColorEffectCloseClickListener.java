/*
 * Sends the color panel's close button to the panel's close method, which does its own throttling
 * and decides between closing the power panel and cancelling the whole panel.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.view.color;

import android.view.View;

class ColorEffectCloseClickListener implements View.OnClickListener {
    final GalleryColorEffectLayout layout;

    ColorEffectCloseClickListener(GalleryColorEffectLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.close();
    }
}
