/*
 * Forwards a click on the add-recipe view to the owning GalleryRecipeLayout, whose
 * onAddRecipeClick decides whether adding is allowed.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.view;

import android.view.View;

class AddRecipeClickListener implements View.OnClickListener {

    final GalleryRecipeLayout recipeLayout;

    AddRecipeClickListener(GalleryRecipeLayout layout) {
        recipeLayout = layout;
    }

    @Override
    public void onClick(View v) {//add click
        recipeLayout.onAddRecipeClick();
    }
}
