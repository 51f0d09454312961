/*
 * Handles filter panel events for GalleryEditController. Moving the power control writes the new
 * power onto the model's selected filter and asks the viewer controller to apply it. Clicking a
 * filter records it on the current recipe, refreshes the editing recipe, and renders the filter
 * and then the whole recipe. Both paths finish by giving the updated current recipe to the state
 * listener.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit;

import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FoodFilterListModel;
import com.linecorp.foodcam.android.filter.model.FoodFilterModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.view.GalleryFilterEffectLayout;

class FilterEffectListener implements GalleryFilterEffectLayout.GalleryFilterListener {
    final GalleryEditController editController;

    FilterEffectListener(GalleryEditController editController) {
        this.editController = editController;
    }

    @Override
    public void onFilterPositionChanged(int percent, boolean isTouching) {
        // The editing recipe is refreshed from the saved one before the power changes, so the
        // listener below gets a recipe that matches the saved state.
        editController.recipeLayout.savedRecipeToEditingRecipe();
        FoodFilterModel selectedFilterModel = editController.model.getSelctedFoodFilterModel().foodFilterModel;
        // The percent is stored as a fraction, for example 75 becomes 0.75; no clamping is done
        // here.
        selectedFilterModel.filterPowerEdit = ((float) percent) / 100f;
        editController.controller.applyFilterPower();
        editController.listener.onRecipeUpdated(editController.getRecipeModelManager().getCurrentGalleryRecipeModel());
    }

    @Override
    public void onClickFilter(FoodFilterListModel filterListModel) {
        // record selected
        editController.getRecipeModelManager().getCurrentGalleryRecipeModel().setFoodFilterListModel(filterListModel);

        editController.applySavedRecipe();
        // The renderer first gets the clicked filter alone and then the full current recipe, both
        // with false as the second argument.
        editController.controller.getRenderer().apply(filterListModel, false);

        editController.controller.getRenderer().apply(editController.getRecipeModelManager().getCurrentGalleryRecipeModel(),
                false);

        editController.listener.onRecipeUpdated(editController.getRecipeModelManager().getCurrentGalleryRecipeModel());
    }
}
