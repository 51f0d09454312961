/*
 * Animation callbacks for a DoubleScrollLayout. At the end they clear the layout's animating flag.
 * When removal is requested, they fade out a background view as the animation starts and remove
 * the layout's listener fragment once it ends.
 */
package com.linecorp.foodcam.android.infra.widget;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;

import com.hxt.caizhuanxianji.R;

import unnamed.AnimationListenerAdapter;
import unnamed.ScrollableFragment;
import unnamed.ViewAnimationHelper;

class DoubleScrollAnimationListener extends AnimationListenerAdapter {
    final DoubleScrollLayout doubleScrollLayout;
    final boolean shouldRemoveFragment;

    DoubleScrollAnimationListener(DoubleScrollLayout doubleScrollLayout, boolean shouldRemoveFragment) {
        this.doubleScrollLayout = doubleScrollLayout;
        this.shouldRemoveFragment = shouldRemoveFragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        doubleScrollLayout.animating = false;

        if(shouldRemoveFragment) {
            // The listener must be a ScrollableFragment, which is a Fragment.
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state.
            Fragment fragment = (ScrollableFragment)doubleScrollLayout.listener;
            fragment.getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if(shouldRemoveFragment) {
            ScrollableFragment scrollableFragment = (ScrollableFragment)doubleScrollLayout.listener;
            View background = scrollableFragment.getView().findViewById(R.id.photoendl_share_etc_background);
            ViewAnimationHelper.setVisibilityWithFade(background, View.INVISIBLE, false, 300);
        }
    }
}
