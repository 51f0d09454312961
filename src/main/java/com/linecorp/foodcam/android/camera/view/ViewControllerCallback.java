/*
 * ViewCallback that only carries the camera fragment. The overlay's seek bar listeners cast their
 * callback to this type to reach the preview render view.
 */
package com.linecorp.foodcam.android.camera.view;

class ViewControllerCallback implements CameraOverlayView.ViewCallback {

    final CameraTakeFragment fragment;

    ViewControllerCallback(CameraTakeFragment fragment) {
        this.fragment = fragment;
    }
}
