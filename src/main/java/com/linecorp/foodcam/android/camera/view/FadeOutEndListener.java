/*
 * Listens for the end of the black cover's fade-out started by CameraViewController. When the fade
 * ends it hides the cover and, if outfocusPending was set, clears it and reapplies the blur along
 * with the render view's out-focus animation.
 */
package com.linecorp.foodcam.android.camera.view;

import android.view.View;
import android.view.animation.Animation;

import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryBlurEffectType;

class FadeOutEndListener implements Animation.AnimationListener {
    final CameraViewController viewController;

    FadeOutEndListener(CameraViewController viewController) {
        this.viewController = viewController;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        viewController.blackView.setVisibility(View.GONE);

        if (!viewController.outfocusPending) {
            return;
        }

        viewController.outfocusPending = false;

        // Holds true when the blur type is anything other than OFF; only then is the blur layout
        // refreshed and the out-focus animation started.
        boolean previousOff = viewController.model.getBlurEffect().type != GalleryBlurEffectType.OFF;

        if (previousOff) {
            viewController.updateBlurLayout();
            viewController.renderView.startOutfocusAnimation();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
