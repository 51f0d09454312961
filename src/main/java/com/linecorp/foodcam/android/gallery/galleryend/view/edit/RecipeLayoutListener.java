/*
 * Handles recipe panel events for GalleryEditController. A saved recipe refreshes the viewer
 * controller, a deleted recipe dismisses it, and adding a recipe captures the edited bitmap. A
 * selected or changed recipe rebinds the effect layout and the filter selection to the current
 * recipe, renders it, and gives it to the state listener.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit;

import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FoodFilterListModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.recipe.GalleryRecipeModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.view.GalleryRecipeLayout;

class RecipeLayoutListener implements GalleryRecipeLayout.RecipeListener {
    final GalleryEditController editController;

    RecipeLayoutListener(GalleryEditController editController) {
        this.editController = editController;
    }

    @Override
    public void onRecipeSaved() {
        editController.controller.refresh();
    }

    @Override
    public void onRecipeSelected(GalleryRecipeModel gm, boolean forceApply) {
        // Selection is handled exactly like a change; forceApply is not used.
        onRecipeChanged(gm);
    }

    @Override
    public void onRecipeChanged(GalleryRecipeModel gm) {
        // The effect layout is rebound to the current recipe's effect model manager, and its
        // edited flags are recomputed from it.
        editController.effectLayout.setGalleryEffectModelManager(editController.getRecipeModelManager()
                .getCurrentGalleryRecipeModel().galleryEffectModelManager);
        editController.effectLayout.updateEditedFlags();

        // The model's selected filter follows the current recipe before the filter list is
        // redrawn.
        editController.model.setSelectedFoodFilterModel(editController.getRecipeModelManager()
                .getCurrentGalleryRecipeModel().getFoodFilterListModel());
        editController.filterEffectLayout.animateFilterControl(false);
        editController.filterEffectLayout.notifyDataSetChanged();

        // The recipe passed in is rendered with true first; the selected filter is then read back
        // from the model and written onto the current recipe.
        editController.controller.getRenderer().apply(gm, true);
        FoodFilterListModel selected = editController.model.getSelctedFoodFilterModel();
        editController.getRecipeModelManager().getCurrentGalleryRecipeModel().setFoodFilterListModel(selected);

        // After the editing recipe is refreshed, the renderer gets the selected filter with true
        // and then the full current recipe with false, and the listener receives that recipe.
        editController.applySavedRecipe();
        editController.controller.getRenderer().apply(selected, true);
        editController.controller.getRenderer().apply(editController.getRecipeModelManager().getCurrentGalleryRecipeModel(),
                false);
        editController.listener.onRecipeUpdated(editController.getRecipeModelManager().getCurrentGalleryRecipeModel());
    }

    @Override
    public void onRecipeDeleted() {
        editController.controller.dismiss();
    }

    @Override
    public void onAddRecipe() {
        // The captured bitmap reaches the recipe layout's saveRecipe through BitmapSaveListener.
        editController.captureEditedBitmap();
    }
}
