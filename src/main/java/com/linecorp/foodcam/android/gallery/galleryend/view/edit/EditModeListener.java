/*
 * Reacts to gallery controller events on behalf of GalleryEditController, reading and driving its
 * package-private fields. onLoad slides the edit panel up or down depending on whether the model
 * is in edit mode, handing the animation to ShowAnimationListener or HideAnimationListener. Edit
 * type changes reset the filter list in filter mode. A filter selection is recorded on the current
 * recipe before the editing recipe is refreshed and the state listener is told.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit;

import android.view.View;

import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FoodFilterListModel;
import com.linecorp.foodcam.android.gallery.galleryend.model.GalleryViewModel.EditType;

import unnamed.EmptyGalleryListener;
import unnamed.SwipeDirection;
import unnamed.ViewAnimationHelper;

class EditModeListener extends EmptyGalleryListener {
    final GalleryEditController editController;

    EditModeListener(GalleryEditController editController) {
        super();
        this.editController = editController;
    }

    @Override
    public void onLoad() {
        // When entering edit mode, the layouts are switched to the current edit type before the
        // 200 ms slide starts, so the panel shows the right child layout as it appears.
        if (editController.model.isEditMode()) {
            editController.updateLayoutsForEditType();
            if (editController.model.getEditType() == EditType.FILTER_MODE) {
                editController.filterEffectLayout.animateFilterControl(false);
            }
            ViewAnimationHelper.setVisibilityWithSlideDuration(editController.rootView, View.VISIBLE, true,
                    SwipeDirection.TO_UP, new ShowAnimationListener(editController), 200);
        } else {
            // hide
            editController.model.setFilterPowerVisiblity(false);
            editController.controller.refreshFilterPower();
            ViewAnimationHelper.setVisibilityWithSlideDuration(editController.rootView, View.GONE, true,
                    SwipeDirection.TO_DOWN, new HideAnimationListener(editController), 200);
        }
    }

    @Override
    public void onDetach() {
        // Re-applies child layout visibility and button alpha for whatever edit type the model
        // holds now.
        editController.updateLayoutsForEditType();
    }

    @Override
    public void onEditTypeChanged(EditType editType, boolean animate) {
        // Only filter mode is handled here; other edit types change nothing in this listener.
        if (editType == EditType.FILTER_MODE) {
            editController.filterEffectLayout.resetFilterItems();
            editController.filterEffectLayout.animateFilterControl(true);
            editController.filterEffectLayout.notifyDataSetChanged();
        }
    }

    @Override
    public void onFilterSelected(FoodFilterListModel selectedModel) {
        // record selected
        editController.getRecipeModelManager().getCurrentGalleryRecipeModel().setFoodFilterListModel(selectedModel);
        // Order matters: the filter is written to the current recipe first, then the saved recipe
        // is copied into the editing recipe, the list is redrawn, and finally the listener
        // receives the updated recipe.
        editController.applySavedRecipe();
        editController.filterEffectLayout.notifyDataSetChanged();
        editController.listener.onRecipeUpdated(editController.getRecipeModelManager().getCurrentGalleryRecipeModel());
    }

    @Override
    public void onEditStarted() {
    }

    @Override
    public void onEditFinished() {
    }
}
