/*
 * Pulses the focus image's alpha between 255 and 127 in steps of 32, posting itself again on the
 * image every 50 ms until FocusIndicator.clear removes it.
 */
package com.linecorp.foodcam.android.camera.view;

class BlinkRunnable implements Runnable {
    final FocusIndicator focusIndicator;

    BlinkRunnable(final FocusIndicator focusIndicator) {
        this.focusIndicator = focusIndicator;
    }

    public void run() {
        // Removing any pending copy first keeps at most one copy queued when run is called while
        // already posted.
        focusIndicator.focusImageView.removeCallbacks(focusIndicator.blinkRunnable);
        // Both ends are hit exactly: 255, 223, 191, 159, 127, then back up by 32.
        if (focusIndicator.alpha == 255) {
            focusIndicator.alphaStep = -32;
        } else if (focusIndicator.alpha == 127) {
            focusIndicator.alphaStep = 32;
        }
        focusIndicator.alpha += focusIndicator.alphaStep;
        focusIndicator.focusImageView.setAlpha(focusIndicator.alpha);
        focusIndicator.focusImageView.postDelayed(focusIndicator.blinkRunnable, 50);
    }
}
