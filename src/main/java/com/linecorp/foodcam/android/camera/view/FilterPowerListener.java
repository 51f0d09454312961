/*
 * Applies the filter power seek bar to the selected filter. Each progress change stores the
 * fraction for the active camera and pushes it to the render view. Releasing the bar logs the
 * filter icon name and the final strength.
 */
package com.linecorp.foodcam.android.camera.view;

import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FoodFilterListModel;
import com.linecorp.foodcam.android.infra.widget.FoodiePowerSeekBar;

import unnamed.EditLogger;

class FilterPowerListener implements FoodiePowerSeekBar.OnPowerChangeListener {
    final CameraTakeFragment fragment;

    FilterPowerListener(CameraTakeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(FoodiePowerSeekBar seekBar, int progress, boolean fromUser) {

        // Progress is in percent, so 75 becomes 0.75. It is written to the front or back field
        // depending on which camera is active at that moment.
        float percentage = progress / 100.0f;
        FoodFilterListModel model = fragment.model.getSelctedFoodFilterModel();
        if (fragment.controller.isFrontCamera()) {
            model.foodFilterModel.filterPowerFrontCamera = percentage;
        } else {
            model.foodFilterModel.filterPowerBackCamera = percentage;
        }

        // The renderer receives getFilterPower for the current camera rather than percentage
        // directly.
        fragment.previewView.renderView.setFilterPower(model.foodFilterModel,
                model.foodFilterModel.getFilterPower(fragment.controller.isFrontCamera()));

    }


    @Override
    public void onStartTrackingTouch(FoodiePowerSeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(FoodiePowerSeekBar seekBar) {
        StringBuilder sb = new StringBuilder();
        // Produces a log label such as "FN:<icon>,FS:75", using the bar's effective progress.
        sb.append(String.format("FN:%s", fragment.model.getSelctedFoodFilterModel().foodFilterModel.getIconName()));
        sb.append(",");
        sb.append(String.format("FS:%d", seekBar.getEffectiveProgress()));
        EditLogger.logEvent("Camera", "filterlist", "strengthChange", sb.toString());

    }
}
