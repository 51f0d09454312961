/*
 * RelativeLayout that turns vertical drags into either a change of its content view's top margin
 * or a scroll of that content. A GestureDetectorCompat fed from both onInterceptTouchEvent and
 * onTouchEvent drives this. The listener is cast to ScrollableFragment throughout, so it must be
 * one (and a Fragment) before any touch arrives, and its content view must carry
 * RelativeLayout.LayoutParams. onScroll drags the margin down to minTopMargin or forwards the
 * distance to the fragment. onFling and handleTouchUp then snap the margin through animateMargin
 * to minTopMargin, half of getMaxTopMargin, or the full value.
 */
package com.linecorp.foodcam.android.infra.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import unnamed.LayoutUtil;
import unnamed.DensityUtil;
import unnamed.ScrollableFragment;
import unnamed.Strings;

/**
 * A Relative layout that controls its own margin and a subview's scroll. It will take scroll/fling
 * events from the subview, and scroll it if necessary.
 *
 * Needs the margin of the child view to be working. If you are not using it, you will need to write
 * some extra code
 */
public class DoubleScrollLayout extends RelativeLayout implements GestureDetector.OnGestureListener {

    private GestureDetectorCompat gestureDetector;

    /**
     * True while drags are passed to the fragment's scroll; because it starts true, a fling before
     * any margin drag flings the fragment.
     */
    private boolean childScrolling = true;
    private boolean reachedEnd;
    /**
     * Set once a drag has moved the margin, so onScroll keeps dragging even when the finger rises
     * above the content; fling and release clear it.
     */
    private boolean draggingLayout = false;
    /**
     * Raised by animateMargin; while it is set, onScroll ignores moves and further margin
     * animations are dropped rather than queued.
     */
    boolean animating = false;
    DoubleScrollListener listener;
    /**
     * Floor for the top margin, -5dp, so the content can sit slightly above this layout's top.
     */
    private int minTopMargin;

    public DoubleScrollLayout(Context context) {
        super(context);
        init();
    }

    public DoubleScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DoubleScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private boolean isTouchBelowTop(MotionEvent event) {
        // Compares y in this layout's coordinates with the content's top margin, which tells
        // whether the touch lands on the content or in the gap above it.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ((ScrollableFragment) listener).getContentView().getLayoutParams();
        if (event.getY() > lp.topMargin) {
            return true;
        }
        return false;
    }

    private void animateMargin(float startMargin, float endMargin) {
        if (animating) {
            return;
        }
        animating = true;
        // Only an end at exactly getMaxTopMargin counts as expanding; if the start is already at
        // or past it, the fragment is removed instead of animated, as animateFromOffset(0) does.
        boolean expanding = endMargin == LayoutUtil.getMaxTopMargin();
        if (startMargin >= LayoutUtil.getMaxTopMargin() && expanding) {
            Fragment dl = (ScrollableFragment) listener;
            // commitAllowingStateLoss avoids the exception a plain commit throws once the activity
            // has saved its state.
            dl.getActivity().getSupportFragmentManager().beginTransaction().remove(dl).commitAllowingStateLoss();
        } else {
            DoubleScrollLayout.MarginAnimation anim = new DoubleScrollLayout.MarginAnimation(((ScrollableFragment) listener).getContentView(),
                    startMargin, endMargin);
            anim.setAnimationListener(new DoubleScrollAnimationListener(this, expanding));
            ((ScrollableFragment) listener).getContentView().startAnimation(anim);
        }
    }

    private void init() {
        gestureDetector = new GestureDetectorCompat(getContext(), this);
        // With long press turned off, a finger held still before dragging still produces scroll
        // callbacks.
        gestureDetector.setIsLongpressEnabled(false);
        minTopMargin = -DensityUtil.dpToPx(5);
    }

    public static class MarginAnimation extends Animation {
        private float startMargin;
        private View view;
        private float endMargin;


        public MarginAnimation(View view, float startMargin, float endMargin) {
            this.view = view;
            this.endMargin = endMargin;
            this.startMargin = startMargin;
            // Runs for 200 ms with deceleration; each frame writes the truncated margin and
            // requests a layout.
            setDuration(200);
            setInterpolator(new DecelerateInterpolator());
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
            float newMargin =
                    Strings.subtractMultiplyAdd(endMargin, startMargin, interpolatedTime, startMargin);
            lp.topMargin = (int) newMargin;
            view.requestLayout();
        }
    }

    public void animateFromOffset(float offset) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ((ScrollableFragment) listener).getContentView().getLayoutParams();
        // Starts from the fully lowered margin, so max 1000 and offset 0.4 animate from 1000 to
        // 600.
        lp.topMargin = LayoutUtil.getMaxTopMargin();
        animateMargin(LayoutUtil.getMaxTopMargin(), LayoutUtil.getMaxTopMargin() * (1 - offset));
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Claiming the down event lets the detector receive the rest of the gesture when no child
        // takes it.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        // Ignores moves above the content unless a margin drag has already started, and also
        // ignores any mostly horizontal move.
        if (!isTouchBelowTop(e2) && !draggingLayout) {
            return false;
        }
        if (Math.abs(distanceX) > Math.abs(distanceY)) {
            return false;
        }
        if (animating) {
            return false;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ((ScrollableFragment) listener).getContentView().getLayoutParams();
        // When the content is at its top limit and the touch is 56dp or more inside it, the
        // fragment scrolls if it is already scrolled or the finger moves up (positive distanceY).
        // Pulling down at the fragment's top therefore falls through to dragging the margin.
        if (lp.topMargin <= minTopMargin && e2.getY() > lp.topMargin +  DensityUtil.dpToPx(56)) {
            if (((ScrollableFragment) listener).getScrollY() > 0 || distanceY > 0) {
                childScrolling = true;
                ((ScrollableFragment) listener).scrollBy(0,
                        (int) distanceY);
                invalidate();
                return true;
            }
        }
        if (reachedEnd) {
            childScrolling = true;
            ((ScrollableFragment) listener).scrollBy(0,
                    (int) distanceY);
        } else {
            childScrolling = false;
            draggingLayout = true;
            // distanceY is the previous y minus the current y, so an upward move shrinks the
            // margin; margin 300 and distanceY 12.7 give 287 after int truncation, floored at
            // minTopMargin.
            lp.topMargin -= distanceY;
            if (lp.topMargin < minTopMargin) {
                lp.topMargin = minTopMargin;
            }
            ((ScrollableFragment) listener).getContentView().setLayoutParams(lp);
        }
        invalidate();
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (!isTouchBelowTop(e2)) {
            return false;
        }
        // A fragment that has been scrolling gets a fling with the velocity negated, since content
        // scroll runs opposite to the finger's motion.
        if (childScrolling || reachedEnd) {
            ((ScrollableFragment) listener).fling((int) -velocityY);
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ((ScrollableFragment) listener).getContentView().getLayoutParams();
            float newMargin = LayoutUtil.getMaxTopMargin() / 2;
            // Snap targets with max 1000: margin 300 flung up goes to minTopMargin, 300 flung down
            // goes to 500, and 700 flung down goes to 1000.
            if (lp.topMargin < LayoutUtil.getMaxTopMargin() / 2 && velocityY < 0) {
                newMargin = minTopMargin;
            } else if (lp.topMargin > LayoutUtil.getMaxTopMargin() / 2 && velocityY > 0) {
                newMargin = LayoutUtil.getMaxTopMargin();
            }
            draggingLayout = false;
            animateMargin(lp.topMargin, newMargin);
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Every event reaches the detector here. Down is never intercepted, so children receive
        // it, and later events are taken once onScroll reports that it consumed the move.
        boolean onTouchEvent = this.gestureDetector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_DOWN) {
            return false;
        }
        return onTouchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();
        boolean handled = false;

        boolean updateListAndScroller =
                action == MotionEvent.ACTION_UP ||
                        action == MotionEvent.ACTION_CANCEL;


        final boolean handledGesture = this.gestureDetector.onTouchEvent(event);
        // A fling accepted by onFling makes the detector report the up event as handled, so
        // handleTouchUp runs only for releases without a fling.
        if (!handledGesture && updateListAndScroller) {
            handled = handleTouchUp(event);
        } else {
            handled = handledGesture;
        }
        return handled;
    }


    public void setDoubleScrollListener(DoubleScrollLayout.DoubleScrollListener listener) {
        this.listener = listener;
    }

    public void animateToExpanded() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ((ScrollableFragment) listener).getContentView().getLayoutParams();
        animateMargin(lp.topMargin, LayoutUtil.getMaxTopMargin());
    }

    public boolean handleTouchUp(MotionEvent e) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ((ScrollableFragment) listener).getContentView().getLayoutParams();
        // A release above the content with no margin drag animates toward getMaxTopMargin.
        if (!isTouchBelowTop(e) && !draggingLayout) {
            animateToExpanded();
            draggingLayout = false;
            return true;
        }
        if (childScrolling) {
            draggingLayout = false;
            // Fragment scrolling owns the gesture, so the margin stays where it is.
            return false;
        } else {
            draggingLayout = false;
            float newMargin = LayoutUtil.getMaxTopMargin() / 2;
            // Thresholds with max 900: a margin above 600 snaps to 900, one below 225 snaps to
            // minTopMargin, and anything else snaps to 450.
            if (lp.topMargin > LayoutUtil.getMaxTopMargin() * 2 / 3) {
                //animates to hidden
                newMargin = LayoutUtil.getMaxTopMargin();
            } else if (lp.topMargin < LayoutUtil.getMaxTopMargin() / 4) {
                newMargin = minTopMargin;
            }
            animateMargin(lp.topMargin, newMargin);
            return true;
        }
    }

    /**
     * Has no methods; the listener is only ever used by casting it to ScrollableFragment.
     */
    public interface DoubleScrollListener {
    }
}
