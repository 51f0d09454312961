/*
 * Runnable that captures an exposure value at construction and applies it to the view's camera
 * renderer when it later runs.
 */
package com.linecorp.foodcam.android.renderer;

class SetExposureRunnable implements Runnable{
    final KuruRenderView renderView;
    final float exposure;

    SetExposureRunnable(KuruRenderView renderView, float exposure_) {
        this.renderView = renderView;
        this.exposure = exposure_;
    }

    @Override
    public void run() {
        renderView.getKuruCameraRenderer().setExposure(exposure);
    }
}
