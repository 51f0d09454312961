/*
 * Bridges color panel events to the effect layout's model manager. Preview and edit push a model
 * and notify a change only. Confirm stores a clone, reports both changed and saved, then refreshes
 * flags and logs. Reset removes the effect type and puts back the start model when it was edited.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.view;

import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryColorEffectModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryEffectType;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.view.color.GalleryColorEffectLayout;

class ColorEffectEventHandler implements GalleryColorEffectLayout.ColorEffectListener {
    final GalleryEffectLayout layout;

    ColorEffectEventHandler(GalleryEffectLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onEffectReset(GalleryColorEffectModel startColorEffectModel, GalleryEffectType galleryEffectType) {
        // The type is cleared first, and the start model is added back only when it is non-null
        // and edited; a null or unedited start model is not written back.
        layout.galleryEffectModelManager.remove(galleryEffectType);
        if (startColorEffectModel != null && startColorEffectModel.isEdited()) {
            layout.galleryEffectModelManager.update(startColorEffectModel);
        }
        layout.listener.onModelManagerChanged(layout.galleryEffectModelManager);
        layout.updateEditedFlags();
        layout.sendUiLoggerV3();
    }

    @Override
    public void onEffectConfirmed(GalleryColorEffectModel galleryColorEffectModel) {
        // A clone is stored rather than the panel's own instance, so the manager and the panel do
        // not hold the same object.
        layout.galleryEffectModelManager.update(galleryColorEffectModel.clone());
        layout.listener.onModelManagerChanged(layout.galleryEffectModelManager);
        // Here changed is reported before saved, the opposite order of the centered power apply
        // path.
        layout.listener.onModelManagerSaved(layout.galleryEffectModelManager);
        layout.updateEditedFlags();
        layout.sendUiLoggerV3();
    }

    @Override
    public void onEffectPreviewed(GalleryColorEffectModel galleryColorEffectModel) {
        layout.galleryEffectModelManager.update(galleryColorEffectModel);
        layout.listener.onModelManagerChanged(layout.galleryEffectModelManager);
    }

    @Override
    public void onEffectEdited(GalleryColorEffectModel galleryColorEffectModel) {
        // Edit removes the existing entry of the model's type before updating, while preview
        // updates without removing.
        layout.galleryEffectModelManager.remove(galleryColorEffectModel.galleryEffectType);
        layout.galleryEffectModelManager.update(galleryColorEffectModel);
        layout.listener.onModelManagerChanged(layout.galleryEffectModelManager);
    }
}
