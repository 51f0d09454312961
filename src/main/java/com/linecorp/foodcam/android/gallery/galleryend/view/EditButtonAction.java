/*
 * Handles an edit-button click on PhotoEndView and is skipped while an animation runs. Otherwise
 * it logs the click with the current item's MT flag and records an edit-start event. It then opens
 * the editor, clears the new-user edit preference and turns the model's full mode off.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view;

import unnamed.AnalyticsEvents;
import unnamed.AnimationState;
import unnamed.AppPreferences;
import unnamed.EditLogger;
import unnamed.Action;

class EditButtonAction implements Action {

    final EditButtonClickListener clickListener;

    EditButtonAction(EditButtonClickListener target) {
        clickListener = target;
    }

    @Override
    public void call() {
        if (AnimationState.isAnimating()) return;

        // Gives MT:1 when the current gallery item reports isMt(), otherwise MT:0.
        final String postToMt = String.format("MT:%s", clickListener.photoEndView.model.getCurrentGalleryItem().isMt() ? "1" : "0");
        EditLogger.sendEventWithParam("Photo", "bottom", "editBtn", postToMt);

        AnalyticsEvents.FLAVOR.logEvent(AnalyticsEvents.editStartEvent);
        PhotoEndView.openEditor(clickListener.photoEndView);
        AppPreferences.getInstance().setEditNewUser(false);
        clickListener.photoEndView.model.fullMode.onNext(false);
    }
}
