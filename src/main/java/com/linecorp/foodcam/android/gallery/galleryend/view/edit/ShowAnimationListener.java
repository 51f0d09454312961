/*
 * Listener for the 200 ms slide-up that EditModeListener.onLoad starts when edit mode begins. It
 * reports the current recipe as shown at the start and as hidden at the end, and changes no state
 * itself.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit;

import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {
    final GalleryEditController editController;

    ShowAnimationListener(GalleryEditController editController) {
        this.editController = editController;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Unlike HideAnimationListener, no layouts are rebuilt and the recipe model manager is
        // kept.
        editController.listener.onRecipeHidden(editController.getRecipeModelManager().getCurrentGalleryRecipeModel());
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        editController.listener.onRecipeShown(editController.getRecipeModelManager().getCurrentGalleryRecipeModel());
    }
}
