package com.linecorp.foodcam.android.renderer;

/**
 * Posted to the main thread when a new surface was bound on a fresh render thread; tells the view's surfaceCallback (onSurfaceReady).
 */
class SurfaceCreatedNotifier implements Runnable {
    final private BaseRenderView renderView;

    SurfaceCreatedNotifier(BaseRenderView renderView) {
        this.renderView = renderView;
    }

    @Override
    public void run() {
        // surfaceCallback was checked when this was posted but may have been cleared since.
        if (this.renderView.surfaceCallback != null) {
            this.renderView.surfaceCallback.onSurfaceReady();
        }
    }
}
