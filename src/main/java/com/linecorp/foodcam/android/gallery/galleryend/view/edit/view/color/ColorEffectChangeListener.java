/*
 * Reacts to a tap in the color effect list. Tapping an effect other than the before-model resets
 * its power to the default, syncs the layout's current list, previews it through the power
 * callback and logs a change. Tapping the before-model opens the power panel instead. In both
 * cases a clone of the tapped model becomes the new before-model and the layout is told the list
 * changed.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.view.color;

import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryColorEffectModel;

import unnamed.ColorEffectAdapter;
import unnamed.EditLogger;

class ColorEffectChangeListener implements ColorEffectAdapter.OnColorEffectSelectedListener {
    final GalleryColorEffectLayout layout;

    ColorEffectChangeListener(GalleryColorEffectLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onColorEffectSelected(GalleryColorEffectModel model) {

        if (layout.currentList.getBeforeComplatdGalleryColorEffectModel().colorType != model.colorType) {
            model.setClickDefultPower();
            layout.currentList.syncModelsWith(model);
            // The cast requires the layout's powerCallback to be a ColorEffectPowerListener; any
            // other type throws ClassCastException here.
            ColorEffectPowerListener powerListener = (ColorEffectPowerListener) layout.powerCallback;
            powerListener.onColorEffectPreviewChanged(model);
            EditLogger.logEvent("Edit", "adjustmentlist", powerListener.layout.buildEventName(model, "Change"));
        } else {
            // The already selected effect was tapped again: open its power adjustment panel
            layout.binding.powerLayout.show();
            layout.binding.powerLayout.setGalleryColorEffectModel(model, layout.getContext().getString(layout.effectUiModel.galleryEffectUIType.nameId));
            EditLogger.logEvent("Edit", "adjustmentlist", layout.buildEventName(model, "S"));
        }
        layout.currentList.setBeforeComplatdGalleryColorEffectModel(model.clone());
        layout.notifyCurrentListChanged();

    }


}
