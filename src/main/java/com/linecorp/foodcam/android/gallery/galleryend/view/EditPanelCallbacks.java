/*
 * Relays gallery events from the viewer controller to the top bar. It switches between the bar's
 * gallery and edit sub-views and refreshes the count text and the save button. Every handler reads
 * or writes PhotoEndTopBar's package-visible fields directly, so it relies on those views being
 * built in the top bar's constructor. It is registered with the controller through
 * PhotoEndTopBar.bindController.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view;

import android.view.View;

import com.linecorp.foodcam.android.gallery.galleryend.model.GalleryViewModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.recipe.GalleryRecipeModel;

import unnamed.EmptyGalleryListener;

class EditPanelCallbacks extends EmptyGalleryListener {
    final PhotoEndTopBar topBar;

    EditPanelCallbacks(PhotoEndTopBar topBar) {
        this.topBar = topBar;
    }

    @Override
    public void onResume() {
        this.topBar.panel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        this.topBar.updateSaveButton();
    }

    @Override
    public void onClear() {
        // In share mode the whole panel is hidden and the count is left untouched; otherwise the
        // panel and the gallery sub-view are shown again.
        if (this.topBar.model.isShareMode()) {
            this.topBar.panel.setVisibility(View.GONE);
            return;
        }
        this.topBar.panel.setVisibility(View.VISIBLE);
        this.topBar.editView.setVisibility(View.GONE);
        this.topBar.galleryView.setVisibility(View.VISIBLE);
        this.topBar.updateCountText();
    }

    @Override
    public void onRecipeChanged(GalleryRecipeModel recipe, boolean applyToOriginal) {
        this.topBar.updateSaveButton();
        // Stored so SaveClickAction can later pass the most recent recipe to the edit controller's
        // save.
        this.topBar.currentGalleryRecipeModel = recipe;
    }

    @Override
    public void onFinish() {
        this.topBar.updateCountText();
    }

    @Override
    public void onEditTypeChanged(GalleryViewModel.EditType type, boolean selected) {
        this.topBar.updateSaveButton();
    }

    @Override
    public void onLoad() {
        // Edit mode shows only the edit sub-view and skips the count, which is refreshed only when
        // the gallery sub-view is shown.
        if (this.topBar.model.isEditMode()) {
            this.topBar.galleryView.setVisibility(View.GONE);
            this.topBar.editView.setVisibility(View.VISIBLE);
            return;
        }
        this.topBar.editView.setVisibility(View.GONE);
        this.topBar.galleryView.setVisibility(View.VISIBLE);
        this.topBar.updateCountText();
    }
}
