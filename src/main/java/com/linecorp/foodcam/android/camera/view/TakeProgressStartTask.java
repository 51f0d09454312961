/*
 * Delayed runnable that shows the capture spinner and starts its animation; startTakeProgress
 * posts it 1000 ms ahead.
 */
package com.linecorp.foodcam.android.camera.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.hxt.caizhuanxianji.R;

class TakeProgressStartTask implements Runnable {
    final CameraViewController viewController;

    TakeProgressStartTask(CameraViewController viewController) {
        this.viewController = viewController;
    }

    @Override
    public void run() {
        // Checking hdrEnabled again here means a capture that stopTakeProgress has already ended
        // shows nothing, even if the post was not removed.
        if (viewController.model.hdrEnabled) {
            final Animation animation = AnimationUtils.loadAnimation(viewController.owner, R.anim.take_progress_anim);
            viewController.loadingProgress.startAnimation(animation);
            viewController.loadingLayout.setVisibility(View.VISIBLE);
            viewController.loadingProgress.setVisibility(View.VISIBLE);
        }
    }
}
