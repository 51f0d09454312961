/*
 * Toggles the skin-smooth debug panel. It hides every debug seek bar, clears both button
 * highlights, flips smoothEnabled and then shows both smooth seek bar layouts with a red button
 * highlight only when the flag is now on.
 */
package com.linecorp.foodcam.android.camera.view;

import android.graphics.Color;
import android.view.View;

class SmoothToggleListener implements View.OnClickListener {

    final CameraOverlayView overlay;

    SmoothToggleListener(CameraOverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onClick(View v) {
        // The reset runs first, so tapping this button also closes the sharpen bar.
        CameraOverlayView.hideSeekBars(overlay);
        CameraOverlayView.resetButtonBackgrounds(overlay);

        overlay.smoothEnabled = !overlay.smoothEnabled;
        overlay.smoothLayout1.setVisibility(overlay.smoothEnabled ? View.VISIBLE : View.GONE);
        overlay.smoothLayout2.setVisibility(overlay.smoothEnabled ? View.VISIBLE : View.GONE);

        overlay.smoothButton.setBackgroundColor(overlay.smoothEnabled ? Color.RED : Color.TRANSPARENT);
    }
}
