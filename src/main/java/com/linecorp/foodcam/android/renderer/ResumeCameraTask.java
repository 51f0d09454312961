/*
 * SafeTask that resumes the view's camera renderer; unlike the pause task, it leaves the view's
 * paused flag unchanged.
 */
package com.linecorp.foodcam.android.renderer;

import com.linecorp.foodcam.android.utils.concurrent.SafeTask;

class ResumeCameraTask extends SafeTask {
    final KuruRenderView renderView;

    ResumeCameraTask(KuruRenderView renderView) {
        this.renderView = renderView;
    }

    @Override
    public void doWork() throws Exception {
        this.renderView.getKuruCameraRenderer().onResume();
    }
}
