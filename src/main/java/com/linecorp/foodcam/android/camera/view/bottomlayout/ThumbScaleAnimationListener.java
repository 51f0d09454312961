package com.linecorp.foodcam.android.camera.view.bottomlayout;

import android.view.animation.Animation;

import unnamed.AnimationListenerAdapter;

/**
 * After the gallery thumbnail's bounce the newest picture is shown in it.
 */
class ThumbScaleAnimationListener extends AnimationListenerAdapter {
    final BaseCameraBottomTypeLayout baseLayout;

    ThumbScaleAnimationListener(BaseCameraBottomTypeLayout baseLayout) {
        this.baseLayout = baseLayout;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        baseLayout.refreshGalleryThumb();
    }
}
