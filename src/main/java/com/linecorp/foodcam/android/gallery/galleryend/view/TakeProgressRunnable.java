package com.linecorp.foodcam.android.gallery.galleryend.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.hxt.caizhuanxianji.R;

/**
 * Checks loading at run time, so if loading has already ended, nothing is shown.
 */
class TakeProgressRunnable implements Runnable {
    final PhotoEndScreenView photoEndView2;

    TakeProgressRunnable(PhotoEndScreenView photoEndView2) {
        this.photoEndView2 = photoEndView2;
    }

    @Override
    public void run() {
        if (photoEndView2.loading) {
            final Animation anim = AnimationUtils.loadAnimation(photoEndView2.owner, R.anim.take_progress_anim);
            photoEndView2.loadingProgress.startAnimation(anim);

            photoEndView2.loadingLayout.setVisibility(View.VISIBLE);
            photoEndView2.loadingProgress.setVisibility(View.VISIBLE);
        }
    }
}
