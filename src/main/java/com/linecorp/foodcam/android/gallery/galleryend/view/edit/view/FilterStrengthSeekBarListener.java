/*
 * Connects the filter strength seek bar to the gallery filter layout. Each progress change is
 * forwarded to the layout's listener when one is set. Releasing the thumb logs one strengthChange
 * event naming the selected filter and its final strength.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.view;

import com.linecorp.foodcam.android.infra.widget.FoodiePowerSeekBar;

import unnamed.EditLogger;

class FilterStrengthSeekBarListener implements FoodiePowerSeekBar.OnPowerChangeListener {

    final GalleryFilterEffectLayout layout;

    FilterStrengthSeekBarListener(GalleryFilterEffectLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onProgressChanged(FoodiePowerSeekBar seekBar, int progress, boolean fromUser) {
        if (layout.listener != null) {
            layout.listener.onFilterPositionChanged(progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(FoodiePowerSeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(FoodiePowerSeekBar seekBar) {
        StringBuilder nClicks = new StringBuilder();
        // The logged value has the form FN:<icon name>,FS:<effective progress>. For example,
        // releasing at 70 on a filter whose icon name is abc gives FN:abc,FS:70.
        nClicks.append(String.format("FN:%s", layout.model.getSelctedFoodFilterModel().foodFilterModel.getIconName()) + ",");
        nClicks.append(String.format("FS:%d", seekBar.getEffectiveProgress()));

        EditLogger.sendEventWithValue("Edit", "filterlist", "strengthChange", nClicks.toString());
    }
}
