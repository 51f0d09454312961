/*
 * Finishes GalleryRecipeLayout.saveRecipe once the thumbnail has been written. It stores the file
 * path on the current model, lets the manager save that model, persists the saved list, refreshes
 * the saved-recipe adapter and selects the first item as newly added. A Favorite filter type is
 * rewritten to Filter before saving, and in that case the listener is also told the model was
 * selected.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.view;

import android.graphics.Bitmap;
import android.net.Uri;

import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FoodFilterListModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.preferences.GalleryRecipePreferences;

import unnamed.ActivityChecks;
import unnamed.RecipeImageUtils;
import unnamed.RecipeItem;

class SaveRecipeCallback implements RecipeImageUtils.SaveCallback {

    final GalleryRecipeLayout recipeLayout;

    SaveRecipeCallback(GalleryRecipeLayout layout) {
        recipeLayout = layout;
    }

    @Override
    public void onSuccess(final Bitmap thumbBitmap, final Uri fileUri, final String path) {
        // The path is set before saving so that the saved entry refers to the written file.
        recipeLayout.galleryRecipeModelManager.getCurrentGalleryRecipeModel().path = path;

        FoodFilterListModel.FoodFilterListModelType listModelType = recipeLayout.galleryRecipeModelManager.getCurrentGalleryRecipeModel().getFoodFilterListModel().foodFilterListModelType;
        // The flag records the original Favorite type, so it still drives the extra selection
        // callback after the type has been rewritten to Filter.
        boolean favoriteRecipe = listModelType == FoodFilterListModel.FoodFilterListModelType.Favorite ? true : false;	//favorite은 저장이 될수 있게 한다
        if (favoriteRecipe) {
            recipeLayout.galleryRecipeModelManager.getCurrentGalleryRecipeModel().getFoodFilterListModel().foodFilterListModelType = FoodFilterListModel.FoodFilterListModelType.Filter;
        }
        // When the manager refuses the save, nothing further happens, but the path and any
        // retyping already applied stay on the current model.
        if (recipeLayout.galleryRecipeModelManager.saveCurrentRecipeModel()) {

            //저장된 레시피 리스트를 preferences 에 저장한다
            GalleryRecipePreferences.saveToolList(recipeLayout.galleryRecipeModelManager.getSavedRecipeModelArrayList());

            recipeLayout.checkShowSavedRecipeGuideTextView();

            // The adapter is refilled here, and the notifyDataSetChanged call comes later from
            // selectRecipeListItem.
            recipeLayout.galleryRecipeAdapter.setItems(ActivityChecks.getRecipeItems(recipeLayout.galleryRecipeModelManager));
            recipeLayout.listener.onRecipeSaved();

            if (favoriteRecipe) {
                recipeLayout.listener.onRecipeSelected(recipeLayout.galleryRecipeModelManager.getCurrentGalleryRecipeModel(), false);
            }

            // The newly saved recipe is taken to be at position 0 of the refreshed list.
            recipeLayout.selectedRecipeIndex = 0;

            RecipeItem item = recipeLayout.galleryRecipeAdapter.getItem(recipeLayout.selectedRecipeIndex);
            if (item != null) {
                item.setNewlyAdded(true);
            }

            // Selecting index 0 also makes the manager's saved model at that position current and
            // fills the detail list from it.
            recipeLayout.selectRecipeListItem(recipeLayout.selectedRecipeIndex);
        }
    }

    @Override
    public void onError(Exception e) {

    }
}
