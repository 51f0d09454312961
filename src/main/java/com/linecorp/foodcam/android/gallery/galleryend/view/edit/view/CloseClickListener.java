/*
 * Closes the owning blur effect layout when the bound view is clicked, leaving all work to its
 * close method.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.view;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final GalleryBlurEffectLayout blurLayout;

    CloseClickListener(GalleryBlurEffectLayout layout) {
        blurLayout = layout;
    }

    @Override
    public void onClick(View v) {
        blurLayout.close();
    }
}
