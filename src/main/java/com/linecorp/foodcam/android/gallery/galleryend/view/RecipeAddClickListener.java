package com.linecorp.foodcam.android.gallery.galleryend.view;

import android.view.View;

/**
 * Forwards taps on the recipe add button to the listener passed in by PhotoEndView2.
 */
class RecipeAddClickListener implements View.OnClickListener {
    final PhotoEndView2.PhotoEndListener listener;

    RecipeAddClickListener(PhotoEndView2 photoEndView, PhotoEndView2.PhotoEndListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onRecipeAdd();
    }
}
