/*
 * Runnable that hides a FoodiePowerSeekBar's value text and invalidates the view so it redraws
 * without it.
 */
package com.linecorp.foodcam.android.infra.widget;

class PowerSeekBarResetTask implements Runnable {
    final FoodiePowerSeekBar powerSeekBar;

    PowerSeekBarResetTask(FoodiePowerSeekBar powerSeekBar) {
        this.powerSeekBar = powerSeekBar;
    }

    @Override
    public void run() {
        powerSeekBar.showValueText = false;
        powerSeekBar.invalidate();
    }
}
