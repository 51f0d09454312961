/*
 * An animation listener that does nothing when the animation ends; its constructor ignores the
 * layout passed in.
 */
package com.linecorp.foodcam.android.camera.view.bottomlayout;

import android.view.animation.Animation;

import unnamed.AnimationListenerAdapter;

class NoOpAnimationListener extends AnimationListenerAdapter {
    NoOpAnimationListener(BaseCameraBottomTypeLayout baseCameraBottomTypeLayout) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }
}
