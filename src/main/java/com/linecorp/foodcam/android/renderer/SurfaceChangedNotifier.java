package com.linecorp.foodcam.android.renderer;

/**
 * Posted to the main thread when the surface size changed; tells the view's surfaceCallback (onSurfaceResized).
 */
class SurfaceChangedNotifier implements Runnable {
    final private BaseRenderView renderView;

    SurfaceChangedNotifier(BaseRenderView renderView) {
        this.renderView = renderView;
    }

    @Override
    public void run() {
        // surfaceCallback was checked when this was posted but may have been cleared since.
        if (this.renderView.surfaceCallback != null) {
            this.renderView.surfaceCallback.onSurfaceResized();
        }
    }
}
