/*
 * Carries out a share-button press: unless an animation is running, it logs the tap, disables the
 * photo-end buttons and switches the controller into share mode.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view;

import unnamed.AnimationState;
import unnamed.EditLogger;
import unnamed.Action;

class ShareClickAction implements Action {
    final DebouncedShareClickListener debouncedListener;

    ShareClickAction(DebouncedShareClickListener debouncedListener) {
        this.debouncedListener = debouncedListener;
    }

    @Override
    public void call() {
        if (AnimationState.isAnimating()) {
            return;
        }

        EditLogger.d("Photo", "bottom", "shareBtn");
        // Buttons are disabled before share mode starts, so other actions cannot fire during the
        // switch.
        debouncedListener.photoEndView.setActionsEnabled(false);
        debouncedListener.photoEndView.controller.setShareMode(true);
    }
}
