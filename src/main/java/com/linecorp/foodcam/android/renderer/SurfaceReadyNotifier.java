/*
 * Runs on the main thread after a live render thread rebinds the surface, calling the callback's
 * onSurfaceAttached.
 */
package com.linecorp.foodcam.android.renderer;

class SurfaceReadyNotifier implements Runnable {
    final private BaseRenderView renderView;

    SurfaceReadyNotifier(BaseRenderView renderView) {
        this.renderView = renderView;
    }

    @Override
    public void run() {
        this.renderView.surfaceCallback.onSurfaceAttached();
    }
}
