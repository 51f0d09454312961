/*
 * Refresh step for the overlay's debug info. Each run calls updateDebugInfo and reposts the
 * overlay's own task on the info view 1000 ms later, so a single post starts a repeating loop.
 */
package com.linecorp.foodcam.android.camera.view;

import com.linecorp.foodcam.android.utils.concurrent.SafeTask;

class LayoutRefreshTask extends SafeTask {

    final CameraOverlayView overlay;
    LayoutRefreshTask(CameraOverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public void doWork() throws Exception {
        overlay.updateDebugInfo();
        overlay.info.postDelayed(overlay.layoutRefreshTask, 1000);
    }

}
