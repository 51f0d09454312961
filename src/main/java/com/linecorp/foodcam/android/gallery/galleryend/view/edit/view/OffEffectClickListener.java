/*
 * Turns the blur off on click by setting the shared effect model's type to OFF, then notifies the
 * layout's listener, refreshes the type buttons' alphas and logs the change.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.view;

import android.view.View;

import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryBlurEffectType;

import unnamed.EditLogger;

class OffEffectClickListener implements View.OnClickListener {

    final GalleryBlurEffectLayout blurLayout;

    OffEffectClickListener(GalleryBlurEffectLayout layout) {
        blurLayout = layout;
    }

    @Override
    public void onClick(View v) {
        // The whole update depends on a listener being set; otherwise the click has no effect.
        if (blurLayout.listener != null) {
            blurLayout.effectModel.type = GalleryBlurEffectType.OFF;

            blurLayout.listener.onBlurEffectChanged(blurLayout.effectModel);

            blurLayout.updateTypeAlphas();
            EditLogger.logEvent("Edit", "adjustmentlist", blurLayout.getEffectLabel("Change"));
        }
    }
}
