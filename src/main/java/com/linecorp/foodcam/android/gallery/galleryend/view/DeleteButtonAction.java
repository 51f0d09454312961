/*
 * Handles a delete-button click. Nothing happens while AnimationState reports an animation;
 * otherwise it logs a Photo/bottom/deleteBtn event and asks PhotoEndView to confirm deletion for
 * the listener's view.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view;

import unnamed.AnimationState;
import unnamed.EditLogger;
import unnamed.Action;

class DeleteButtonAction implements Action {

    final DebouncedDeleteClickListener listener;

    DeleteButtonAction(DebouncedDeleteClickListener target) {
        listener = target;
    }

    @Override
    public void call() {
        if (AnimationState.isAnimating()) return;

        EditLogger.sendEvent("Photo", "bottom", "deleteBtn");

        PhotoEndView.confirmDelete(listener.photoEndView);
    }
}
