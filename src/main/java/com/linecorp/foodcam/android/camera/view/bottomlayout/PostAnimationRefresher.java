/*
 * Refreshes the layout's top view once the attached animation finishes, so the update follows the
 * animation instead of running alongside it.
 */
package com.linecorp.foodcam.android.camera.view.bottomlayout;

import android.view.animation.Animation;

import unnamed.AnimationListenerAdapter;

class PostAnimationRefresher extends AnimationListenerAdapter {
    final BaseCameraBottomTypeLayout baseLayout;

    PostAnimationRefresher(BaseCameraBottomTypeLayout _baseLayout) {
        baseLayout = _baseLayout;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        baseLayout.updateTopView();
    }
}
