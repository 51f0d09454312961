/*
 * Shows the loading progress of a PhotoEndScreenView, but only while its loading flag is still
 * set, so a run after loading has ended does nothing.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.hxt.caizhuanxianji.R;

class TakeProgressRunnable implements Runnable {
    final PhotoEndScreenView photoEndScreenView;

    TakeProgressRunnable(PhotoEndScreenView photoEndScreenView) {
        this.photoEndScreenView = photoEndScreenView;
    }

    @Override
    public void run() {
        if (photoEndScreenView.loading) {
            // The spin animation starts first, then the loading layout and the progress view are
            // made visible.
            final Animation anim = AnimationUtils.loadAnimation(photoEndScreenView.owner, R.anim.take_progress_anim);
            photoEndScreenView.loadingProgress.startAnimation(anim);

            photoEndScreenView.loadingLayout.setVisibility(View.VISIBLE);
            photoEndScreenView.loadingProgress.setVisibility(View.VISIBLE);
        }
    }
}
