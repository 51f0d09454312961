/*
 * Chains the focus-in animation into blinking. On start it adds the "auto" tag, and on end it
 * starts BlinkRunnable only if that tag is still there, so a FocusIndicator.clear in between stops
 * the blink from starting.
 */
package com.linecorp.foodcam.android.camera.view;

import android.view.animation.Animation;

class FocusAutoListener implements Animation.AnimationListener {
    final FocusIndicator focusIndicator;

    FocusAutoListener(final FocusIndicator focusIndicator) {
        this.focusIndicator = focusIndicator;
    }

    public void onAnimationStart(final Animation animation) {
        focusIndicator.animationTags.add("auto");
    }

    public void onAnimationEnd(final Animation animation) {
        if (focusIndicator.consumeAnimationTag("auto")) {
            return;
        }

        focusIndicator.blinkRunnable.run();
    }

    public void onAnimationRepeat(final Animation animation) {
    }
}
