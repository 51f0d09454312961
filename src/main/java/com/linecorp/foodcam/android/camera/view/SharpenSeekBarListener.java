/*
 * Debug sharpen seek bar handler. It writes progress/100 into the static
 * KuruRenderer.sharpenScale, relabels the sharpen button and asks the Kuru renderer to recompute
 * its parameters for the current camera.
 */
package com.linecorp.foodcam.android.camera.view;

import android.widget.SeekBar;

import unnamed.KuruRenderer;

class SharpenSeekBarListener implements SeekBar.OnSeekBarChangeListener{

    final CameraOverlayView overlay;

    SharpenSeekBarListener(CameraOverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A static field, so the value is seen by every reader of KuruRenderer.sharpenScale. A
        // progress of 150 gives 1.50.
        KuruRenderer.sharpenScale = progress / 100.0f;
        overlay.updateDebugInfo();
        overlay.sharpenButton.setText(String.format(" S:%.2f", KuruRenderer.sharpenScale));

        // The cast to ViewControllerCallback is the only route from the overlay to the fragment's
        // preview render view.
        if (overlay.callback != null) {
            ViewControllerCallback viewCallback = (ViewControllerCallback) overlay.callback;
            viewCallback.fragment.previewView.renderView.getKuruCameraRenderer().updateRenderParams(viewCallback.fragment.controller.isFrontCamera());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
