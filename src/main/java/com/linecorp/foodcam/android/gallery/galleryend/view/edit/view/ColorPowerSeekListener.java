/*
 * Feeds the color power seek bar into the power panel's color model. Each progress change writes
 * the value as power and sends a preview. A touch start reports a power change, and a touch stop
 * does nothing.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.view;

import com.linecorp.foodcam.android.infra.widget.FoodiePowerSeekBar;

class ColorPowerSeekListener implements FoodiePowerSeekBar.OnPowerChangeListener {
    final GalleryColorEffectPowerLayout layout;

    ColorPowerSeekListener(GalleryColorEffectPowerLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onStopTrackingTouch(FoodiePowerSeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(FoodiePowerSeekBar seekBar, int powerValue, boolean fromUser) {
        // Power is written even without a listener, so the model always holds the latest bar
        // value.
        layout.colorModel.power = powerValue;
        if (layout.listener != null) {
            layout.listener.onColorEffectPreviewChanged(layout.colorModel);
        }
    }

    @Override
    public void onStartTrackingTouch(FoodiePowerSeekBar seekBar) {
        if (layout.listener != null) {
            // Reports whatever power the model holds when the touch begins.
            layout.listener.onColorEffectPowerChanged(layout.colorModel);
        }
    }
}
