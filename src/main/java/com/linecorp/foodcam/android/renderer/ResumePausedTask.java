/*
 * SafeTask that clears the render view's paused flag, undoing the pause task's setPaused(true)
 * step.
 */
package com.linecorp.foodcam.android.renderer;

import com.linecorp.foodcam.android.utils.concurrent.SafeTask;

class ResumePausedTask extends SafeTask {
    final BaseRenderView renderView;

    ResumePausedTask(BaseRenderView renderView) {
        this.renderView = renderView;
    }

    @Override
    public void doWork() throws Exception {
        renderView.setPaused(false);
    }
}
