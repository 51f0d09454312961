/*
 * Receives the power panel's callbacks for a color effect and passes them to the owning layout.
 * Apply records the model as the before-model, syncs the list and logs the value. Preview and
 * cancel forward to the layout's listener and do nothing while that listener is null. Power
 * changes are only logged.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.view.color;

import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryColorEffectModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.view.GalleryColorEffectPowerLayout;

import unnamed.EditLogger;

class ColorEffectPowerListener implements GalleryColorEffectPowerLayout.ColorEffectPowerListener {
    final GalleryColorEffectLayout layout;

    ColorEffectPowerListener(GalleryColorEffectLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onColorEffectApplied(GalleryColorEffectModel effectModel) {
        // ColorEffectChangeListener compares a tapped model against this before-model to tell a
        // new selection from a repeat tap, so it must be updated on apply.
        layout.currentList.setBeforeComplatdGalleryColorEffectModel(effectModel);
        layout.currentList.syncModelsWith(effectModel);
        layout.notifyCurrentListChanged();

        EditLogger.logEventWithValue("Edit", "adjustmentlist", layout.buildEventName(effectModel, "Done"), layout.toLogString(effectModel));
    }

    @Override
    public void onColorEffectPreviewChanged(GalleryColorEffectModel effectModel) {
        if (layout.listener == null) {
            return;
        }

        layout.listener.onEffectPreviewed(effectModel);
    }


    @Override
    public void onColorEffectCancelled(GalleryColorEffectModel effectModel) {
        if (layout.listener == null) {
            return;
        }
        // Cancel reverts only when the before-model is edited. When it is unedited there is
        // nothing to reset, and no Cancel event is logged.
        if (!layout.currentList.getBeforeComplatdGalleryColorEffectModel().isEdited()) {
            return;
        }

        layout.listener.onEffectReset(layout.currentList.getBeforeComplatdGalleryColorEffectModel(), layout.currentList.getBeforeComplatdGalleryColorEffectModel().galleryEffectType);
        EditLogger.logEvent("Edit", "adjustmentlist", layout.buildEventName(effectModel, "Cancel"));
    }

    @Override
    public void onColorEffectPowerChanged(GalleryColorEffectModel effectModel) {
        EditLogger.logEvent("Edit", "adjustmentlist", layout.buildEventName(effectModel, "Change"));

    }
}
