package com.linecorp.foodcam.android.gallery.galleryend.view;

import android.view.View;

/**
 * Forwards taps on the recipe add button to the listener passed in by PhotoEndScreenView.
 */
class RecipeAddClickListener implements View.OnClickListener {
    final PhotoEndScreenView.PhotoEndListener listener;

    RecipeAddClickListener(PhotoEndScreenView photoEndView, PhotoEndScreenView.PhotoEndListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onRecipeAdd();
    }
}
