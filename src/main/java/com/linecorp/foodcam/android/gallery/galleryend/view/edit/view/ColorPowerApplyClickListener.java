/*
 * Handles the color power panel's apply button inside a Throttle.of(500L) task. It hides the panel
 * and, when a listener exists, sets the model's power back to initialPower and reports the model
 * through onColorEffectCancelled.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.view;

import android.view.View;

import com.linecorp.foodcam.android.utils.Throttle;

class ColorPowerApplyClickListener implements View.OnClickListener {
    final GalleryColorEffectPowerLayout layout;

    ColorPowerApplyClickListener(GalleryColorEffectPowerLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        Throttle.of(500L).post(() -> {
            layout.hide();
            if (layout.listener != null) {
                // The comparison only skips a redundant write; afterwards power equals
                // initialPower either way.
                if (layout.initialPower != layout.colorModel.power) {
                    layout.colorModel.power = layout.initialPower;
                }
                layout.listener.onColorEffectCancelled(layout.colorModel);
            }
        });
    }
}
