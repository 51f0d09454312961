/*
 * Reconfigures the camera renderer for the current input size and camera index, and resets
 * firstFrameNotified to false. It turns skin smoothing on only when the face-smooth setting is on
 * and the front camera is active.
 */
package com.linecorp.foodcam.android.camera.view;

import unnamed.SettingPreferences;

class RendererRefreshTask implements Runnable {
    final CameraRenderView renderView;

    RendererRefreshTask(final CameraRenderView cameraRenderView) {
        this.renderView = cameraRenderView;
    }

    public void run() {
        this.renderView.firstFrameNotified = false;
        this.renderView.getKuruCameraRenderer().configureCamera(this.renderView.cameraInputWidth, this.renderView.cameraInputHeight, this.renderView.controller.getCameraIndex());
        boolean b;
        if (SettingPreferences.getInstance().isFaceSmooth() && this.renderView.frontCamera) {
            b = true;
        }
        else {
            b = false;
        }
        this.renderView.getKuruCameraRenderer().setSkinSmooth(b);
    }
}
