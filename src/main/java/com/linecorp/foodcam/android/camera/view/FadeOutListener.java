/*
 * Clears the focus indicator when the fade-out animation ends, unless clear() has already run
 * meanwhile and emptied the tag set.
 */
package com.linecorp.foodcam.android.camera.view;

import android.view.animation.Animation;

class FadeOutListener implements Animation.AnimationListener {
    final FadeOutRunnable fadeOutRunnable;

    FadeOutListener(final FadeOutRunnable fadeOutRunnable) {
        this.fadeOutRunnable = fadeOutRunnable;
    }

    public void onAnimationStart(final Animation animation) {
        // The "clear" tag marks this fade as live. FocusIndicator.clear empties the whole set.
        fadeOutRunnable.focusIndicator.animationTags.add("clear");
    }

    public void onAnimationEnd(final Animation animation) {
        // consumeAnimationTag returns true when the tag is absent, so a fade that clear()
        // cancelled does nothing here.
        if (fadeOutRunnable.focusIndicator.consumeAnimationTag("clear")) {
            return;
        }

        fadeOutRunnable.focusIndicator.clear();
    }

    public void onAnimationRepeat(final Animation animation) {
    }
}
