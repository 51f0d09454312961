/*
 * Updates the host PhotoEndView from gallery lifecycle callbacks. onShow enables actions only when
 * the model came from a send action, and hides the root view otherwise. onResume re-enables the
 * actions and shows the root view. onFinish, onClear and onEnabledChanged(true) refresh the edit
 * button or the actions.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view;

import android.view.View;

import unnamed.EmptyGalleryListener;

class EditPanelListener extends EmptyGalleryListener {

    final PhotoEndView photoEndView;

    EditPanelListener(PhotoEndView host) {
        photoEndView = host;
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void onFinish() {
        photoEndView.updateEditButton();
    }

    @Override
    public void onShow() {
        if (photoEndView.model.runFromSendAction) {
            photoEndView.setActionsEnabled(true);
        } else {
            photoEndView.rootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        photoEndView.setActionsEnabled(true);
        photoEndView.updateEditButton();
        photoEndView.rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClear() {
        PhotoEndView.refreshActions(photoEndView);
    }

    @Override
    public void onEnabledChanged(boolean isEnable) {
        // A change to disabled is ignored; only enabling is passed on.
        if (isEnable) {
            PhotoEndView.enableActionsUnlessSharing(photoEndView);
        }
    }
}
