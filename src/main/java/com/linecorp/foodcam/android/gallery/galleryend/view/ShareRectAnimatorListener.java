/*
 * Animator callbacks for entering share mode. The zoom's end rect is kept so that, when the
 * animation ends, showPagerWithRect lays the pager out in the same rect the overlay reached.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Rect;
import android.view.View;

class ShareRectAnimatorListener extends AnimatorListenerAdapter {
    final PhotoEndScreenView photoEndView;
    final Rect rect;

    ShareRectAnimatorListener(PhotoEndScreenView photoEndView, Rect rect) {
        this.photoEndView = photoEndView;
        this.rect = rect;
    }


    @Override
    public void onAnimationEnd(Animator animator) {
        photoEndView.showPagerWithRect(rect);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        photoEndView.zoomAnimationImage.setVisibility(View.VISIBLE);
        photoEndView.viewPager.setVisibility(View.GONE);
    }
}
