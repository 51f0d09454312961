/*
 * Click handler that shows the color effect list by calling showList(true) on the layout it was
 * built with.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.view.color;

import android.view.View;

class ShowClickListener implements View.OnClickListener {
    final GalleryColorEffectLayout layout;

    ShowClickListener(GalleryColorEffectLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.showList(true);
    }
}
