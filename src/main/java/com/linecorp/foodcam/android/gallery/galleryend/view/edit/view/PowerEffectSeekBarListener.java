/*
 * Keeps the power model in step with the seek bar. Each progress change writes the power and, when
 * a listener is set, pushes the model into the owning layout's effect model manager and announces
 * the change. Touching the bar logs a Change event.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.view;

import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryPowerEffectModel;
import com.linecorp.foodcam.android.infra.widget.FoodiePowerSeekBar;

import unnamed.EditLogger;

class PowerEffectSeekBarListener implements FoodiePowerSeekBar.OnPowerChangeListener {

    final GalleryPowerEffectLayout layout;

    PowerEffectSeekBarListener(GalleryPowerEffectLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onProgressChanged(FoodiePowerSeekBar seekBar, int progress, boolean fromUser) {
        // The power is written even when no listener is set, so the model follows the bar either
        // way. Dragging to 35 sets power 35 on that callback.
        layout.powerModel.setPower(progress);
        if (layout.listener != null) {
            GalleryPowerEffectModel model = layout.powerModel;
            PowerEffectListener effectListener = (PowerEffectListener) layout.listener;
            effectListener.layout.galleryEffectModelManager.update(model);
            effectListener.layout.listener.onModelManagerChanged(effectListener.layout.galleryEffectModelManager);
        }
    }

    @Override
    public void onStartTrackingTouch(FoodiePowerSeekBar seekBar) {
        EditLogger.sendEvent("Edit", "adjustmentlist", layout.getEffectKey("Change"));
    }

    @Override
    public void onStopTrackingTouch(FoodiePowerSeekBar seekBar) {
    }
}
