/*
 * Forwards GalleryEffectLayout events to GalleryEditController. A changed effect model copies the
 * saved recipe into the editing recipe and re-renders the current recipe. A saved model does the
 * same copy and only notifies the state listener, and an applied effect is passed straight to the
 * listener.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit;

import com.linecorp.foodcam.android.gallery.galleryend.view.edit.manager.GalleryEffectModelManager;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryEffectUIModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.view.GalleryEffectLayout;

class EffectLayoutListener implements GalleryEffectLayout.GalleryEffectListener {
    final GalleryEditController editController;

    EffectLayoutListener(GalleryEditController editController) {
        this.editController = editController;
    }

    @Override
    public void onModelManagerChanged(GalleryEffectModelManager modelManager) {
        // The copy comes before rendering, so the renderer receives the current recipe as
        // refreshed from the saved one.
        editController.recipeLayout.savedRecipeToEditingRecipe();
        editController.controller.getRenderer().apply(editController.getRecipeModelManager().getCurrentGalleryRecipeModel(),
                false);
    }

    @Override
    public void onModelManagerSaved(GalleryEffectModelManager modelManager) {
        editController.recipeLayout.savedRecipeToEditingRecipe();
        // Nothing is re-rendered here; the state listener just receives the current recipe.
        editController.listener.onRecipeUpdated(editController.getRecipeModelManager().getCurrentGalleryRecipeModel());
    }

    @Override
    public void onEffectApplied(boolean forceApply, GalleryEffectUIModel effect) {
        // forceApply and the effect pass through unchanged, along with the current recipe.
        editController.listener.onEffectChanged(editController.getRecipeModelManager().getCurrentGalleryRecipeModel(),
                forceApply, effect);
    }
}
