/*
 * Animation listener that forwards start and end to an optional wrapped listener, holds a global
 * animating flag in AnimationState while running, and on end applies the stored visibility to the
 * target view.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

final class VisibilityAnimationListener implements Animation.AnimationListener {
    final Animation.AnimationListener listener;
    final View targetView;
    final int visibility;

    VisibilityAnimationListener(Animation.AnimationListener listener, View view, int visibility) {
        this.listener = listener;
        this.targetView = view;
        this.visibility = visibility;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (listener != null) {
            listener.onAnimationStart(animation);
        }
        AnimationState.setAnimating(true);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The flag is cleared and visibility applied before the wrapped listener runs, so it sees
        // the final state.
        AnimationState.setAnimating(false);
        targetView.setVisibility(visibility);
        if (listener != null) {
            listener.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
