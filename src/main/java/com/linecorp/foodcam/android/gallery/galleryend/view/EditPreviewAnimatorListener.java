/*
 * Animator callbacks for entering edit mode. When the zoom starts, the overlay image is shown and
 * the pager is hidden, so only the animated copy is visible. When it ends, showEditPreview takes
 * over.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class EditPreviewAnimatorListener extends AnimatorListenerAdapter {
    final PhotoEndScreenView photoEndView;

    EditPreviewAnimatorListener(PhotoEndScreenView photoEndView) {
        this.photoEndView = photoEndView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        photoEndView.showEditPreview();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        photoEndView.zoomAnimationImage.setVisibility(View.VISIBLE);
        photoEndView.pagerLayout.setVisibility(View.GONE);
    }
}
