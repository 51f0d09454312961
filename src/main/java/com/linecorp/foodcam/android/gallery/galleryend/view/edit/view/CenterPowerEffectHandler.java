/*
 * Applies power updates from the centered power panel to the effect layout. For an unedited model,
 * entries of its effect type are first removed from the manager. The model is then written, the
 * listener is notified, the flags are refreshed and a UI log is sent.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.view;

import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryPowerEffectModel;

class CenterPowerEffectHandler implements GalleryCenterPowerEffectLayout.CenterPowerEffectListener {
    final GalleryEffectLayout layout;

    CenterPowerEffectHandler(GalleryEffectLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPowerEffectUpdated(GalleryPowerEffectModel powerModel) {
        // Removal runs before update, so update still receives the unedited model afterwards.
        if (!powerModel.isEdited()) {
            layout.galleryEffectModelManager.remove(powerModel.galleryEffectType);
        }

        layout.galleryEffectModelManager.update(powerModel);
        layout.listener.onModelManagerChanged(layout.galleryEffectModelManager);
        layout.updateEditedFlags();
        layout.sendUiLoggerV3();
    }
}
