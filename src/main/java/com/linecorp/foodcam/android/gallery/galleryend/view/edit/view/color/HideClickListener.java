/*
 * Click handler that hides the color effect list by calling showList(false) on the layout it was
 * built with.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.view.color;

import android.view.View;

class HideClickListener implements View.OnClickListener {
    final GalleryColorEffectLayout layout;

    HideClickListener(GalleryColorEffectLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.showList(false);
    }
}
