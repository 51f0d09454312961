/*
 * Handles the apply button of the centered power panel. Inside a task posted through
 * Throttle.of(500L), it writes the panel's power model into the effect layout's manager, reports
 * the manager as saved and then changed, refreshes the edited flags and sends a UI log. It then
 * hides the panel and sends a Done event carrying the click count.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.view;

import android.view.View;

import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryPowerEffectModel;
import com.linecorp.foodcam.android.utils.Throttle;

import unnamed.EditLogger;

class CenterPowerApplyClickListener implements View.OnClickListener {
    final GalleryCenterPowerEffectLayout layout;

    CenterPowerApplyClickListener(GalleryCenterPowerEffectLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {

        Throttle.of(500L).post(() -> {
            if (layout.listener != null) {
                // the listener is always the effect layout's handler, so its layout is updated directly
                CenterPowerEffectHandler handler = (CenterPowerEffectHandler) layout.listener;
                GalleryPowerEffectModel model = layout.powerModel;
                // Saved is reported before changed, and both calls get the same manager instance
                // after the update.
                handler.layout.galleryEffectModelManager.update(model);
                handler.layout.listener.onModelManagerSaved(handler.layout.galleryEffectModelManager);
                handler.layout.listener.onModelManagerChanged(handler.layout.galleryEffectModelManager);
                handler.layout.updateEditedFlags();
                handler.layout.sendUiLoggerV3();
            }
            // Hiding and the Done event run even when no listener is set, so the panel still
            // closes.
            layout.hide();
            EditLogger.sendEventWithValue(
                    "Edit",
                    "adjustmentlist",
                    layout.getEffectLabel("Done"),
                    layout.getNClicksValue()
            );
        });

    }
}
