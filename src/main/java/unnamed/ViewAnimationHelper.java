/*
 * Static helpers that change view visibility either at once or through an animation. Most take a
 * hardware flag: false applies the visibility directly, while true first makes the view visible,
 * runs an alpha, fade, slide or vertical translate animation, and passes the target and wanted
 * visibility to a listener object for the animation's end. The alpha helper stores its
 * ObjectAnimator under the animation_tag view tag so the next call can cancel it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.hxt.caizhuanxianji.R;

public class ViewAnimationHelper {

    public static void setVisibilityWithAlpha(View target, int visibility, boolean isHardwareLayer, int animDuration) {
        // Nothing happens when the view is already hidden and is to stay hidden; otherwise alpha
        // aims at 1 for VISIBLE and 0 for INVISIBLE or GONE.
        if (target.getVisibility() == View.VISIBLE || visibility == View.VISIBLE) {
            float alpha = 0;
            if (visibility == View.VISIBLE) {
                alpha = 1;
            }

            target.setVisibility(View.VISIBLE);

            Object animation = target.getTag(R.id.animation_tag);
            // Cancelling the previous animator stops two fades on one view from fighting over
            // alpha.
            if (animation instanceof Animator) {
                ((Animator) animation).cancel();
            }

            // Without hardware layers, alpha and visibility jump straight to their end values.
            if (!isHardwareLayer) {
                target.setAlpha(alpha);
                target.setVisibility(visibility);
            } else {
                ObjectAnimator animator = ObjectAnimator.ofFloat(target, View.ALPHA, alpha);
                animator.setDuration(animDuration);
                animator.addListener(new AlphaAnimatorListener(target, visibility));
                animator.start();
                target.setTag(R.id.animation_tag, animator);
            }
        }
    }

    public static void setVisibilityWithFade(View target, int visibility, boolean isHW, int animDuration) {
        // Clears any running view animation first, so an earlier fade is not left running.
        target.clearAnimation();
        if (!isHW) {
            target.setVisibility(visibility);
        } else {
            if (target.getVisibility() == visibility) {
                return;
            }
            // Fading in runs alpha from 0 to 1, fading out from 1 to 0.
            AlphaAnimation alphaAnimation = new AlphaAnimation(visibility == View.VISIBLE ? 0 : 1, visibility == View.VISIBLE ? 1 : 0);
            alphaAnimation.setDuration(animDuration);
            alphaAnimation.setAnimationListener(new FadeAnimationListener(target, visibility));
            target.startAnimation(alphaAnimation);
        }
    }

    public static void setVisibilityWithSlide(View target, int visibility, boolean isHW, SwipeDirection swipeDirection,
                                              Animation.AnimationListener additionalListener) {
        setVisibilityWithSlideDuration(target, visibility, isHW, swipeDirection, additionalListener, 300);
    }

    public static void setVisibilityWithSlideDuration(View target, int visibility, boolean isHW, SwipeDirection swipeDirection,
                                                      Animation.AnimationListener additionalListener, int duration) {
        if (!isHW) {
            target.setVisibility(visibility);
        } else {

            Animation slideAnimation = null;

            // Offsets are fractions of the view's own size: with TO_UP a view being shown moves
            // from one height below (1) to its place (0), and a view being hidden moves from its
            // place to one height above (-1).
            if (swipeDirection == SwipeDirection.TO_UP) {
                slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, visibility == View.VISIBLE ? 1 : 0,
                        Animation.RELATIVE_TO_SELF, visibility == View.VISIBLE ? 0 : -1);
            } else if (swipeDirection == SwipeDirection.TO_DOWN) {
                slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, visibility == View.VISIBLE ? -1 : 0,
                        Animation.RELATIVE_TO_SELF, visibility == View.VISIBLE ? 0 : 1);
            } else if (swipeDirection == SwipeDirection.TO_LEFT) {
                slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, visibility == View.VISIBLE ? 1 : 0,
                        Animation.RELATIVE_TO_SELF, visibility == View.VISIBLE ? 0 : -1, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0);
            } else {
                // Any other direction, null included, slides in from one width to the left and out
                // to one width on the right.
                slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, visibility == View.VISIBLE ? -1 : 0,
                        Animation.RELATIVE_TO_SELF, visibility == View.VISIBLE ? 0 : 1, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0);
            }

            // Made visible before starting, so a view being hidden stays on screen while it slides
            // out.
            target.setVisibility(View.VISIBLE);

            // AnimationSet(true) shares the set's interpolator with its child, and the set's
            // duration overrides the child's.
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(slideAnimation);
            animationSet.setDuration(duration);
            animationSet.setAnimationListener(new VisibilityAnimationListener(additionalListener, target, visibility));

            target.startAnimation(animationSet);
        }
    }

    /**
     * Shows or hides several views with one shared 300 ms vertical slide; the offsets are absolute
     * pixels and the horizontal offset stays 0.
     */
    public static void setViewsVisibilityWithTranslate(int toX, int toY, final int visibility, boolean isHW, Animation.AnimationListener listener, View... targets) {
        if (!isHW) {
            for (View target : targets) {
                target.setVisibility(visibility);
            }
        } else {
            int axisX = Animation.ABSOLUTE;
            float startOffsetX = 0;
            float endOffsetX = startOffsetX;

            int axisY = Animation.ABSOLUTE;

            TranslateAnimation translateAnimation = null;

            // toX is the vertical start offset, toY the vertical end offset
            translateAnimation = new TranslateAnimation(axisX, startOffsetX,
                    axisX, endOffsetX,
                    axisY, toX,
                    axisY, toY);

            for (View target : targets) {
                target.setVisibility(View.VISIBLE);
            }

            // One AnimationSet instance is started on every target, so all of them move in step
            // and share one listener.
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(translateAnimation);
            animationSet.setDuration(300);
            animationSet.setAnimationListener(new VisibilityAnimationListener2(targets, visibility, listener));

            for (View target : targets) {
                target.startAnimation(animationSet);
            }
        }
    }

    /**
     * Makes the view visible and slides it vertically by absolute pixel offsets over duration,
     * reporting through a TranslateEndListener that wraps the caller's listener.
     */
    public static void translateView(View target, int toX, int toY, int duration, Animation.AnimationListener listener) {

        int axisX = Animation.ABSOLUTE;
        float startOffsetX = 0;
        float endOffsetX = 0;

        int axisY = Animation.ABSOLUTE;

        TranslateAnimation translateAnimation = null;

        // toX is the vertical start offset, toY the vertical end offset
        translateAnimation = new TranslateAnimation(axisX, startOffsetX,
                axisX, endOffsetX,
                axisY, toX,
                axisY, toY);

        target.setVisibility(View.VISIBLE);

        AnimationSet animationSet = new AnimationSet(true);
        // With fill-after off, the view snaps back to its laid-out position when the animation
        // ends, because a translate animation does not move the view's layout.
        animationSet.setFillAfter(false);
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration(duration);
        animationSet.setAnimationListener(new TranslateEndListener(listener));

        target.startAnimation(animationSet);
    }
}
