/*
 * Wraps a caller's Animation.AnimationListener. On start and end it first updates the global
 * AnimationState flag and then forwards the callback. A null listener is allowed and simply
 * receives nothing.
 */
package unnamed;

import android.view.animation.Animation;

/**
 * Forwards the callbacks of ViewAnimationHelper.translateView to the caller's listener (which
 * may be null) and keeps AnimationState in step.
 */
final class TranslateEndListener implements Animation.AnimationListener {
    final Animation.AnimationListener listener;

    TranslateEndListener(Animation.AnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The flag is set before forwarding, so the caller's listener already sees the animating
        // state.
        AnimationState.setAnimating(true);
        if (listener != null) {
            listener.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The flag is cleared before forwarding, so code run from the caller's onAnimationEnd sees
        // that nothing is animating.
        AnimationState.setAnimating(false);
        if (listener != null) {
            listener.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // A repeat does not change AnimationState; the callback is only forwarded.
        if (listener != null) {
            listener.onAnimationRepeat(animation);
        }
    }
}
