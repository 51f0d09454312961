/*
 * Fades the focus image from opaque to transparent. The fade waits 1000 ms after it starts and
 * then runs for 500 ms, and at its end FadeOutListener clears the indicator.
 */
package com.linecorp.foodcam.android.camera.view;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

class FadeOutRunnable implements Runnable {
    final FocusIndicator focusIndicator;

    FadeOutRunnable(final FocusIndicator focusIndicator) {
        this.focusIndicator = focusIndicator;
    }

    @Override
    public void run() {
        final Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setStartOffset(1000);
        fadeOut.setDuration(500);
        focusIndicator.focusImage.startAnimation(fadeOut);
        fadeOut.setAnimationListener(new FadeOutListener(this));
    }
}
