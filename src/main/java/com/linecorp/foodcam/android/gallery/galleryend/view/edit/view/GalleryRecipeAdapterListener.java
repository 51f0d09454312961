/*
 * Handles taps on a saved recipe in the layout's grid. It skips unfinished or already selected
 * items, makes the tapped model current in the manager, and notifies the layout's listener. It
 * then marks the item selected and scrolls the detail list.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.view;

import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.recipe.GalleryRecipeModel;

import unnamed.EditLogger;
import unnamed.SavedRecipeAdapter;

class GalleryRecipeAdapterListener implements SavedRecipeAdapter.OnItemClickListener {

    final GalleryRecipeLayout recipeLayout;

    GalleryRecipeAdapterListener(GalleryRecipeLayout recipeLayout) {
        this.recipeLayout = recipeLayout;
    }

    @Override
    public void onItemClick(final int position) {

        //완료 되지 않은 레시피를 클릭 했을 경우
        final GalleryRecipeModel recipeModel = recipeLayout.galleryRecipeModelManager.getSavedRecipeModel(position);
        // A null model is not filtered out here, so it still becomes the current model below.
        if (recipeModel != null && ! recipeModel.exist()) {
            return;
        }

        // Tapping the item that is already selected does nothing, so there is no repeated callback
        // or log entry.
        if (recipeLayout.selectedRecipeIndex == position) {
            return;
        }

        EditLogger.logEvent("Edit", "my", "select");

        recipeLayout.galleryRecipeModelManager.setCurrentGalleryRecipeModel(recipeModel);
        // The listener receives the manager's current model after it has been set, not the local
        // variable.
        recipeLayout.listener.onRecipeSelected(recipeLayout.galleryRecipeModelManager.getCurrentGalleryRecipeModel(), false);
        recipeLayout.selectRecipeListItem(position);

        // Scrolls listView, the detail list, to the new index; selectRecipeListItem has already
        // scrolled the saved-recipe grid.
        recipeLayout.galleryRecipeLayoutBinding.listView.scrollToPosition(recipeLayout.selectedRecipeIndex);
    }
}
