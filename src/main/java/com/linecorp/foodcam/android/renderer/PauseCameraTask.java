/*
 * SafeTask that pauses rendering in a fixed order: it marks the view paused, then pauses the
 * camera renderer, then releases the view's frame buffer.
 */
package com.linecorp.foodcam.android.renderer;

import com.linecorp.foodcam.android.utils.concurrent.SafeTask;

class PauseCameraTask extends SafeTask {
    final KuruRenderView renderView;

    PauseCameraTask(KuruRenderView renderView) {
        this.renderView = renderView;
    }

    @Override
    public void doWork() throws Exception {
        renderView.setPaused(true);
        renderView.getKuruCameraRenderer().onPause();
        renderView.releaseFrameBuffer();
    }
}
