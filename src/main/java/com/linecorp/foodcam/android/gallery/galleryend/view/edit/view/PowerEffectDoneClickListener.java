/*
 * Handles the power effect panel's done button through a 500 ms throttled post. It commits the
 * panel's power model to the owning layout's effect model manager, notifies that layout's
 * listener, refreshes the edited flags and closes the detail layout. It then hides the seek bar
 * and logs a Done event.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.view;

import android.view.View;

import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryPowerEffectModel;
import com.linecorp.foodcam.android.utils.Throttle;

import unnamed.EditLogger;

class PowerEffectDoneClickListener implements View.OnClickListener {

    final GalleryPowerEffectLayout layout;

    PowerEffectDoneClickListener(GalleryPowerEffectLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        Throttle.of(500L).post(() -> {
            if (layout.listener != null) {
                // Apply the edited power to the effect manager and close the detail layout
                GalleryPowerEffectModel model = layout.powerModel;
                // The panel's listener is cast to PowerEffectListener to reach the layout it
                // wraps. The manager update must come before onModelManagerChanged so the listener
                // receives the new power.
                PowerEffectListener effectListener = (PowerEffectListener) layout.listener;
                effectListener.layout.galleryEffectModelManager.update(model);
                effectListener.layout.listener.onModelManagerChanged(effectListener.layout.galleryEffectModelManager);
                effectListener.layout.updateEditedFlags();
                effectListener.layout.onDetailLayoutClosed();
            }
            layout.hideSeekBar();
            EditLogger.sendEventWithValue("Edit", "adjustmentlist", layout.getEffectKey("Done"), layout.getNClicksValue());
        });
    }
}
