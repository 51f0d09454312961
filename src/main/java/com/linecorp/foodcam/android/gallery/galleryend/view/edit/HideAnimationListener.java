/*
 * Runs the slide-down animation that hides the edit panel. At the start it discards the recipe
 * model manager and creates a fresh one, points the model at it and resets the selected filter to
 * the new recipe's filter, then reports the recipe as shown. At the end it rebuilds the child
 * layouts so they bind to the new manager, then reports the recipe as hidden.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit;

import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final GalleryEditController editController;

    HideAnimationListener(GalleryEditController editController) {
        this.editController = editController;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Rebuilding after the reset at start binds the new layouts to the fresh manager and its
        // current recipe.
        editController.rebuildLayouts();

        editController.listener.onRecipeHidden(editController.getRecipeModelManager().getCurrentGalleryRecipeModel());
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Setting the field to null makes the getRecipeModelManager call on the next line create a
        // new manager.
        editController.galleryRecipeModelManager = null;
        editController.model.setGalleryRecipeModelManager(editController.getRecipeModelManager());
        editController.model.setSelectedFoodFilterModel(editController.getRecipeModelManager()
                .getCurrentGalleryRecipeModel().getFoodFilterListModel());

        editController.listener.onRecipeShown(editController.getRecipeModelManager().getCurrentGalleryRecipeModel());
    }
}
