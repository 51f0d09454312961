/*
 * Animator listener bound to a ZoomBackTask. Both callbacks act on the task's
 * GalleryPhotoController, read again at each call, and the end callback hands that controller to
 * the static onAnimatorEnded.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    final ZoomBackTask task;

    VisibilityAnimatorListener(ZoomBackTask zoomBackTask) {
        this.task = zoomBackTask;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        GalleryPhotoController controller = this.task.controller;
        // The zoom view appears as the animation begins.
        controller.zoomImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        GalleryPhotoController.onAnimatorEnded(this.task.controller);
    }
}
