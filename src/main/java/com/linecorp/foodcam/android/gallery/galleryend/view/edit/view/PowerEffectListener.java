/*
 * Applies updates from the general power panel to the effect layout's manager in the same steps as
 * the centered handler. On close, it replays the given model as an update and then tells the
 * layout that the detail view closed.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.view;

import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryPowerEffectModel;

class PowerEffectListener implements GalleryPowerEffectLayout.GalleryPowerListener {
    final GalleryEffectLayout layout;

    PowerEffectListener(GalleryEffectLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPowerEffectUpdated(GalleryPowerEffectModel powerModel) {
        if (!powerModel.isEdited()) {
            layout.galleryEffectModelManager.remove(powerModel.galleryEffectType);
        }
        layout.galleryEffectModelManager.update(powerModel);
        layout.listener.onModelManagerChanged(layout.galleryEffectModelManager);
        layout.updateEditedFlags();
        layout.sendUiLoggerV3();
    }

    /** The panel was closed without applying: the restored value is shown, and the list returns. */
    void onPowerEffectClosed(GalleryPowerEffectModel powerModel) {
        // Updating first means the manager, the edited flags and the log reflect the restored
        // model before onDetailLayoutClosed runs.
        onPowerEffectUpdated(powerModel);
        layout.onDetailLayoutClosed();
    }
}
