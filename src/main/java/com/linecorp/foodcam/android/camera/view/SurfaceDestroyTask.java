/*
 * Runnable that tears down the render view's surface. It first tells the render helper the surface
 * is gone, and only then releases the render view.
 */
package com.linecorp.foodcam.android.camera.view;

class SurfaceDestroyTask implements Runnable {
    final CameraRenderView renderView;

    SurfaceDestroyTask(CameraRenderView renderView) {
        this.renderView = renderView;
    }

    @Override
    public void run() {
        CameraRenderView.getSurfaceLogger().error("=== GLSurfaceRenderer surfaceDestroyed1");

        renderView.renderHelper.onSurfaceDestroyed();
        renderView.release();
    }
}
