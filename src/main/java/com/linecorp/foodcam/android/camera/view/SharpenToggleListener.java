/*
 * Toggles the sharpen debug panel. It hides every debug seek bar, clears both button highlights,
 * flips sharpenEnabled and then shows the sharpen bar with a red highlight only when the flag is
 * now on.
 */
package com.linecorp.foodcam.android.camera.view;

import android.graphics.Color;
import android.view.View;

class SharpenToggleListener implements View.OnClickListener {
    final CameraOverlayView overlay;

    SharpenToggleListener(CameraOverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onClick(View v) {
        // The reset runs first, so tapping this button also closes the smooth panel.
        CameraOverlayView.hideSeekBars(overlay);
        CameraOverlayView.resetButtonBackgrounds(overlay);

        overlay.sharpenEnabled = !overlay.sharpenEnabled;
        overlay.sharpenSeekBar.setVisibility(overlay.sharpenEnabled ? View.VISIBLE : View.GONE);
        overlay.sharpenButton.setBackgroundColor(overlay.sharpenEnabled ? Color.RED : Color.TRANSPARENT);
    }
}
