package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends a fade of ViewAnimationHelper.setVisibilityWithFade: the view is visible while it fades
 * and gets its target visibility when the fade ends.
 */
final class FadeAnimationListener extends AnimationListenerAdapter {
    final View target;
    final int visibility;

    FadeAnimationListener(View target, int visibility) {
        this.target = target;
        this.visibility = visibility;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        target.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        target.setVisibility(visibility);
    }
}
