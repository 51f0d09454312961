/*
 * Runnable that forwards a surface-destroyed event to the render view's surface callback on the
 * thread that runs it.
 */
package com.linecorp.foodcam.android.renderer;

class SurfaceDestroyedTask implements Runnable {
    final BaseRenderView renderView;

    SurfaceDestroyedTask(BaseRenderView renderView) {
        this.renderView = renderView;
    }

    @Override
    public void run() {
        renderView.surfaceCallback.onSurfaceDestroyed();
    }
}
