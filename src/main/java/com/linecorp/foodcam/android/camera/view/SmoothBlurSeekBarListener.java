/*
 * Debug skin-smooth blur handler. It stores progress/100 in KuruRenderer.defaultSkinSmoothPercent,
 * logs the value, relabels the smooth button and has the render view re-apply its skin-smooth
 * parameters. With the bar's max of 400, the value ranges from 0.00 to 4.00.
 */
package com.linecorp.foodcam.android.camera.view;

import android.widget.SeekBar;

import unnamed.KuruRenderer;

class SmoothBlurSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final CameraOverlayView overlay;

    SmoothBlurSeekBarListener(CameraOverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        KuruRenderer.defaultSkinSmoothPercent = progress / 100.0f;
        CameraOverlayView.LOG.debug("skinsmoothBlur: " + KuruRenderer.defaultSkinSmoothPercent);

        overlay.updateSmoothLabel();

        // The cast to ViewControllerCallback is how the overlay reaches the fragment's render
        // view.
        if (overlay.callback != null) {
            ViewControllerCallback vcc = (ViewControllerCallback) overlay.callback;

            vcc.fragment.previewView.renderView.setSkinSmoothParams();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
