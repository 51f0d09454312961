/*
 * Runnable that fades the brightness seek bar to GONE over 300 ms. showBrightnessSeekBar posts it
 * 2000 ms ahead, and removes it when the bar must stay up.
 */
package com.linecorp.foodcam.android.camera.view;

import android.view.View;

import unnamed.ViewAnimationHelper;

class SeekBarHideTask implements Runnable {
    final CameraViewController viewController;

    SeekBarHideTask(CameraViewController viewController) {
        this.viewController = viewController;
    }

    @Override
    public void run() {
        ViewAnimationHelper.setVisibilityWithFade(viewController.brightnessSeekBar, View.GONE, false, 300);
    }
}
