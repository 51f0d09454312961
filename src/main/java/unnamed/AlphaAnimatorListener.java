package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.hxt.caizhuanxianji.R;

/**
 * Ends an alpha fade of ViewAnimationHelper: when the fade finishes (not when cancelled) the
 * view gets its target visibility. Either way the stored animator tag is cleared.
 */
final class AlphaAnimatorListener extends AnimatorListenerAdapter {
    final View target;
    final int visibility;
    private boolean cancelled;

    AlphaAnimatorListener(View target, int visibility) {
        this.target = target;
        this.visibility = visibility;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (target.getTag(R.id.animation_tag) == animation) {
            target.setTag(R.id.animation_tag, null);
        }
        if (!cancelled) {
            target.setVisibility(visibility);
        }
    }
}
