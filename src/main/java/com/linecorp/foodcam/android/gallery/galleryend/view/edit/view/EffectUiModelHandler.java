/*
 * Passes a click on an item in the effect list adapter to the effect layout's showEffect, along
 * with the clicked UI model.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.view;

import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryEffectUIModel;

import unnamed.GalleryEffectAdapter;

class EffectUiModelHandler implements GalleryEffectAdapter.OnEffectClickListener {
    final GalleryEffectLayout layout;

    EffectUiModelHandler(GalleryEffectLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onEffectClick(GalleryEffectUIModel galleryEffectUIModel) {
        layout.showEffect(galleryEffectUIModel);
    }
}
