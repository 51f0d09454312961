/*
 * Animator callbacks for leaving edit mode. At the start the overlay image appears and the edit
 * preview fades out. At the end the overlay hides, loading stops and the pager fades back in over
 * 300 ms, the same steps as showPagerAfterZoom.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import unnamed.ViewAnimationHelper;

class PagerZoomAnimatorListener extends AnimatorListenerAdapter {
    final PhotoEndScreenView photoEndView;

    PagerZoomAnimatorListener(PhotoEndScreenView photoEndView) {
        this.photoEndView = photoEndView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        photoEndView.zoomAnimationImage.setVisibility(View.GONE);
        photoEndView.hideLoading();
        ViewAnimationHelper.setVisibilityWithFade(photoEndView.pagerLayout, View.VISIBLE, false, 300);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        photoEndView.zoomAnimationImage.setVisibility(View.VISIBLE);
        ViewAnimationHelper.setVisibilityWithFade(photoEndView.editPreviewLayout, View.GONE, false, 300);
    }
}
