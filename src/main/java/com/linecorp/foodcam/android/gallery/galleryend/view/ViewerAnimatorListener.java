/*
 * Animator callbacks for leaving share mode. At the start the padding is cleared and the pager is
 * hidden behind the overlay image. At the end showViewPagerDirect restores the pager with touch
 * unlocked and pinch off.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ViewerAnimatorListener extends AnimatorListenerAdapter {
    final PhotoEndScreenView photoEndView;

    ViewerAnimatorListener(PhotoEndScreenView photoEndView) {
        this.photoEndView = photoEndView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        photoEndView.showViewPagerDirect();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        photoEndView.rootView.setPadding(0, 0, 0, 0);
        photoEndView.viewPager.setVisibility(View.GONE);
        photoEndView.zoomAnimationImage.setVisibility(View.VISIBLE);
    }
}
