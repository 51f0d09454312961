/*
 * Runnable that, when run, sets the captureMode field of the given CameraRenderView to the flag
 * captured at construction.
 */
package com.linecorp.foodcam.android.camera.view;

class FlagUpdateTask implements Runnable {
    final CameraRenderView parent;
    final boolean flag;

    FlagUpdateTask(CameraRenderView p, boolean flag) {
        this.parent = p;
        this.flag = flag;
    }

    @Override
    public void run() {
        parent.captureMode = this.flag;
    }
}
