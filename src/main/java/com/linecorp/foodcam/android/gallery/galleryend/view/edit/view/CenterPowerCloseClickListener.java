/*
 * Routes the close button of the centered power panel to the panel's own close method; no other
 * work happens here.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.view;

import android.view.View;

class CenterPowerCloseClickListener implements View.OnClickListener {
    final GalleryCenterPowerEffectLayout layout;

    CenterPowerCloseClickListener(GalleryCenterPowerEffectLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.close();
    }
}
