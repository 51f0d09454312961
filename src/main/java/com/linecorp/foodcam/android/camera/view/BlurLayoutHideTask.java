/*
 * Delayed runnable that fades the controller's blur layout to GONE over 300 ms.
 * CameraViewController posts it 2000 ms after showing the blur layout, and removes any pending
 * copy before posting again.
 */
package com.linecorp.foodcam.android.camera.view;

import android.view.View;

import unnamed.ViewAnimationHelper;

class BlurLayoutHideTask implements Runnable {
    final CameraViewController viewController;

    BlurLayoutHideTask(CameraViewController viewController) {
        this.viewController = viewController;
    }

    @Override
    public void run() {
        ViewAnimationHelper.setVisibilityWithFade(viewController.blurLayout, View.GONE, true, 300);
    }
}
