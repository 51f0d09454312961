/*
 * Abstract animation listener that ignores start and repeat events, so subclasses supply only
 * onAnimationEnd.
 */
package unnamed;

import android.view.animation.Animation;

public abstract class AnimationListenerAdapter implements Animation.AnimationListener {
    public void onAnimationRepeat(Animation animation) {
        // no-op
    }

    public void onAnimationStart(Animation animation) {
        // no-op
    }
}
