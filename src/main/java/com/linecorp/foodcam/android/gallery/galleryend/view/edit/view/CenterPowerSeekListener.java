/*
 * Drives a live preview from the centered seek bar. Each progress change stores the bar's
 * effective progress as the panel model's power and pushes the model into the effect layout's
 * manager. It only notifies a change; it does not save, refresh flags or log. Drag start sends a
 * Change event, and drag end does nothing.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.view;

import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryPowerEffectModel;
import com.linecorp.foodcam.android.infra.widget.CenterSeekBar;

import unnamed.EditLogger;

class CenterPowerSeekListener implements CenterSeekBar.SeekBarListener {
    final GalleryCenterPowerEffectLayout layout;

    CenterPowerSeekListener(GalleryCenterPowerEffectLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onProgressChanged(final CenterSeekBar seekBar, int progress, boolean fromUser) {
        // Reads getEffectiveProgress from the bar; the progress and fromUser arguments are not
        // used.
        layout.powerModel.setPower(seekBar.getEffectiveProgress());

        if (layout.listener != null) {
            // the listener is always the effect layout's handler, so its layout is updated directly
            CenterPowerEffectHandler handler = (CenterPowerEffectHandler) layout.listener;
            GalleryPowerEffectModel model = layout.powerModel;
            handler.layout.galleryEffectModelManager.update(model);
            // Only changed is reported here; saving is left to the apply button's listener.
            handler.layout.listener.onModelManagerChanged(handler.layout.galleryEffectModelManager);
        }
    }

    @Override
    public void onDragStart(CenterSeekBar seekBar) {
        EditLogger.sendEvent(
                "Edit",
                "adjustmentlist",
                layout.getEffectLabel("Change")
        );
    }

    @Override
    public void onDragEnd(CenterSeekBar seekBar) {
    }
}
