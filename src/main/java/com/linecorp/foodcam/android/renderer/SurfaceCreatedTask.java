/*
 * Runnable that forwards a surface-created event to the render view's surface callback on the
 * thread that runs it.
 */
package com.linecorp.foodcam.android.renderer;

class SurfaceCreatedTask implements Runnable {
    final BaseRenderView renderView;

    SurfaceCreatedTask(BaseRenderView renderView) {
        this.renderView = renderView;
    }

    @Override
    public void run() {
        renderView.surfaceCallback.onSurfaceCreated();
    }
}
