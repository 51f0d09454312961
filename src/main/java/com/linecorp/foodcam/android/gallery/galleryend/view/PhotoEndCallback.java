package com.linecorp.foodcam.android.gallery.galleryend.view;

import com.linecorp.foodcam.android.gallery.galleryend.model.GalleryViewModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.recipe.GalleryRecipeModel;

import unnamed.EmptyGalleryListener;

/**
 * Forwards controller lifecycle events to PhotoEndScreenView.
 */
class PhotoEndCallback extends EmptyGalleryListener {
    final PhotoEndScreenView photoEndView2;

    PhotoEndCallback(PhotoEndScreenView photoEndView2) {
        this.photoEndView2 = photoEndView2;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onEnabledChanged(boolean enabled) {
        // Re-enabling updates state before hiding loading. Disabling shows loading.
        if (enabled) {
            photoEndView2.onItemsChanged();
            photoEndView2.hideLoading();
        }
        else {
            photoEndView2.showLoading();
        }
    }

    @Override
    public void onAttach() {
        photoEndView2.syncCurrentItem();
    }

    @Override
    public void onDetach() {
        final GalleryViewModel.EditType editType = photoEndView2.model.getEditType();
        photoEndView2.editPreviewLayout.applyEditType(editType);

        // Edit type is applied first, then the recipe-mode listener is notified.
        if (photoEndView2.model.getEditType() == GalleryViewModel.EditType.RECIPE_MODE) {
            photoEndView2.listener.onRecipeModeSelected();
        }
    }

    @Override
    public void onStop() {
        photoEndView2.editPreviewLayout.stopEdit();
    }

    @Override
    public void onDestroy() {
        photoEndView2.viewPager.releaseAllImages();
    }

    @Override
    public void onHide() {
        photoEndView2.viewPager.resetAllImages();
    }

    @Override
    public void onReset() {
        // Images are reset only while the share-etc fragment is showing.
        if (photoEndView2.model.isShareEtcFragmentShow()) {
            photoEndView2.viewPager.resetAllImages();
        }
    }

    @Override
    public void onClear() {
        photoEndView2.onShareModeChanged();
    }

    @Override
    public void onRecipeChanged(GalleryRecipeModel recipeModel, boolean animate) {
        photoEndView2.editPreviewLayout.applyRecipe(recipeModel, animate);
    }

    @Override
    public void onFinish() {
        // Order: stop video on all pages, reset non-current pages, then reset zoom on the current
        // page.
        photoEndView2.viewPager.resetAllImages();
        photoEndView2.viewPager.resetAdjacentImages();
        photoEndView2.viewPager.resetZoom();
    }

    @Override
    public void onEditTypeChanged(GalleryViewModel.EditType newEditType, boolean fullEdit) {
        photoEndView2.editPreviewLayout.setEditType(newEditType, fullEdit);
        photoEndView2.editPreviewLayout.applyEditType(newEditType);
    }

    @Override
    public void onLoad() {
        // Items are loaded before the preview layout is told they exist.
        photoEndView2.onEditModeChanged();
        photoEndView2.editPreviewLayout.onItemsLoaded();
    }
}
