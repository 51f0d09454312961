/*
 * Applies scheme-link requests to the camera: one picks a filter and opens the filter panel, the
 * other chooses the front or back camera.
 */
package com.linecorp.foodcam.android.camera.view.bottomlayout;

import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FoodFilterListModel;
import com.linecorp.foodcam.android.scheme.CameraPosition;
import com.linecorp.foodcam.android.scheme.SchemeSender;

import unnamed.CameraUtils;
import unnamed.FoodPreferences;

class SchemeActionListener implements SchemeSender.Listener {
    final BaseCameraBottomTypeLayout baseLayout;

    SchemeActionListener(BaseCameraBottomTypeLayout _baseLayout) {
        baseLayout = _baseLayout;
    }

    @Override
    public void onFilterId(int filterId) {
        // The filter is applied only when it differs from the current selection. The panel is
        // opened either way, unless the device is ground-parallel.
        if (baseLayout.model.getSelctedFoodFilterModel().foodFilterModel.id != filterId) {
            FoodFilterListModel foodFilterListModel = baseLayout.model.foodFilterListManager.findByFilterId(filterId);
            baseLayout.controller.getUiController().applyFilter(foodFilterListModel, false);
        }
        if (!baseLayout.model.isDeviceGroundParallel()) {
            baseLayout.model.setDeviceFlat(true);
            baseLayout.controller.getUiController().refreshFilterPanel();
        }
    }

    @Override
    public void onCameraPosition(CameraPosition position) {
        // -1 means no switch; it is replaced only when the requested camera differs from the
        // active one.
        int cameraId = -1;
        switch (position) {
            case FRONT_CAMERA:
                if (!baseLayout.controller.isFrontCamera()) {
                    cameraId = CameraUtils.getFrontCameraId();
                }
                // The preference is saved even when no switch happens. For example, FRONT_CAMERA
                // while the front camera is active keeps -1 but still stores the front id.
                FoodPreferences.getInstance().setCameraId(CameraUtils.getFrontCameraId());
                break;
            case BACK_CAMERA:
                if (baseLayout.controller.isFrontCamera()) {
                    cameraId = CameraUtils.getBackCameraId();
                }
                FoodPreferences.getInstance().setCameraId(CameraUtils.getBackCameraId());
                break;
        }
        if (cameraId != -1) {
            baseLayout.model.setVideoEnabled(true);
            baseLayout.controller.switchCamera(cameraId);
        }
    }
}
