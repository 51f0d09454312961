/*
 * Turns gallery controller events into changes on a PhotoEndScreenView: loading state, syncing the
 * current item, edit preview updates, and stopping, resetting or releasing pages in the view
 * pager. Each override reads the screen view's fields directly, so model, viewPager,
 * editPreviewLayout and listener must be set before the first event arrives.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view;

import com.linecorp.foodcam.android.gallery.galleryend.model.GalleryViewModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.recipe.GalleryRecipeModel;

import unnamed.EmptyGalleryListener;

/**
 * Forwards controller lifecycle events to PhotoEndScreenView.
 */
class PhotoEndCallback extends EmptyGalleryListener {
    final PhotoEndScreenView photoEndScreenView;

    PhotoEndCallback(PhotoEndScreenView photoEndScreenView) {
        this.photoEndScreenView = photoEndScreenView;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onEnabledChanged(boolean enabled) {
        // When enabled, items are refreshed before the loading indicator is hidden, so the list is
        // current when the screen becomes usable. When disabled, loading is only shown.
        if (enabled) {
            photoEndScreenView.onItemsChanged();
            photoEndScreenView.hideLoading();
        }
        else {
            photoEndScreenView.showLoading();
        }
    }

    @Override
    public void onAttach() {
        photoEndScreenView.syncCurrentItem();
    }

    @Override
    public void onDetach() {
        // On detach the preview gets the model's current edit type; recipe mode also notifies the
        // screen's listener.
        final GalleryViewModel.EditType editType = photoEndScreenView.model.getEditType();
        photoEndScreenView.editPreviewLayout.applyEditType(editType);

        if (photoEndScreenView.model.getEditType() == GalleryViewModel.EditType.RECIPE_MODE) {
            photoEndScreenView.listener.onRecipeModeSelected();
        }
    }

    @Override
    public void onStop() {
        photoEndScreenView.editPreviewLayout.stopEdit();
    }

    @Override
    public void onDestroy() {
        photoEndScreenView.viewPager.releaseAllImages();
    }

    @Override
    public void onHide() {
        photoEndScreenView.viewPager.resetAllImages();
    }

    @Override
    public void onReset() {
        // Pages are stopped only while the share etc fragment is flagged as showing.
        if (photoEndScreenView.model.isShareEtcFragmentShow()) {
            photoEndScreenView.viewPager.resetAllImages();
        }
    }

    @Override
    public void onClear() {
        photoEndScreenView.onShareModeChanged();
    }

    @Override
    public void onRecipeChanged(GalleryRecipeModel recipeModel, boolean animate) {
        photoEndScreenView.editPreviewLayout.applyRecipe(recipeModel, animate);
    }

    @Override
    public void onFinish() {
        // First stops video in every page, then resets the neighbouring pages, then refreshes the
        // current page's image mode.
        photoEndScreenView.viewPager.resetAllImages();
        photoEndScreenView.viewPager.resetAdjacentImages();
        photoEndScreenView.viewPager.resetZoom();
    }

    @Override
    public void onEditTypeChanged(GalleryViewModel.EditType newEditType, boolean fullEdit) {
        // setEditType runs first, so the layout has the new type and the fullEdit flag before
        // applyEditType uses them.
        photoEndScreenView.editPreviewLayout.setEditType(newEditType, fullEdit);
        photoEndScreenView.editPreviewLayout.applyEditType(newEditType);
    }

    @Override
    public void onLoad() {
        photoEndScreenView.onEditModeChanged();
        photoEndScreenView.editPreviewLayout.onItemsLoaded();
    }
}
