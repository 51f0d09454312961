/*
 * Runnable that hides the shutter flash view; showShutterEffect posts it 150 ms after showing the
 * view.
 */
package com.linecorp.foodcam.android.camera.view;

import android.view.View;

class ShutterEffectHideTask implements Runnable {
    final CameraViewController viewController;

    ShutterEffectHideTask(CameraViewController viewController) {
        this.viewController = viewController;
    }

    @Override
    public void run() {
        viewController.shutterEffectView.setVisibility(View.GONE);
    }
}
