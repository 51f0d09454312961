/*
 * Overlay listener that resizes the overlay when the aspect ratio changes, passing the model's
 * grid type to applyAspectRatio. Camera-open events are ignored.
 */
package com.linecorp.foodcam.android.camera.view;

import unnamed.FilterListener;

class ModelUpdateListener extends FilterListener {

    final CameraOverlayView overlay;

    ModelUpdateListener(CameraOverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onAspectRatioChanged() {
        overlay.applyAspectRatio(overlay.model.getGridType());
    }

    @Override
    public void onCameraOpened() {

    }
}
