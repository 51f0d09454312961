/*
 * Runnable that releases the render view's camera input and clears cameraInputSizeUpdated, so
 * GeoMarkFilterTask skips output sizing until that flag is set again.
 */
package com.linecorp.foodcam.android.camera.view;

class ReleaseRendererTask implements Runnable {

    final CameraRenderView parent;

    ReleaseRendererTask(CameraRenderView p) {
        this.parent = p;
    }

    @Override
    public void run() {
        parent.cameraInput.release();
        parent.cameraInputSizeUpdated = false;
    }
}
