/*
 * Keeps the camera fragment's banner, geo button and filter power seek bar in step with filter,
 * capture, layout and orientation events. Each handler reads the fragment's model and controller,
 * then calls the fragment's update methods. onFilterChanged holds the rule for when the seek bar
 * is visible, and it is reused after a capture finishes and after a direction change.
 */
package com.linecorp.foodcam.android.camera.view;

import android.view.View;

import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FoodFilterListModel;

import unnamed.FilterListener;
import unnamed.ViewAnimationHelper;

class FilterPanelListener extends FilterListener {

    final CameraTakeFragment fragment;

    FilterPanelListener(CameraTakeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBannerUpdated() {
        fragment.refreshBanner();
    }

    @Override
    public void onCameraOpened() {
    }

    @Override
    public void onDeviceOrientationChanged() {
        // A flat device hides the geo button and marks the fragment inactive. Otherwise the
        // fragment becomes active and the power bar is repositioned. Both branches then update the
        // geo button and the banner.
        if (fragment.model.isDeviceFlat()) {
            fragment.setGeoButtonVisibility(View.GONE);
            fragment.active = false;
        } else {
            fragment.active = true;
            fragment.updateFilterPowerPosition();
        }
        fragment.updateGeoButton();
        fragment.refreshBanner();
    }

    @Override
    public void onFilterChanged() {
        // The bar is hidden first, so each early return leaves it hidden. It shows only when
        // swiping is allowed and, if the device is parallel to the ground, only with the front
        // camera.
        fragment.filterPowerSeekBar.setVisibility(View.GONE);
        if (!fragment.model.isSwipeAllowed()) {
            return;
        }
        if (fragment.model.isDeviceGroundParallel()) {
            if (!fragment.controller.isFrontCamera()) {
                return;
            }
        }
        fragment.filterPowerSeekBar.setVisibility(View.VISIBLE);
        fragment.updateSeekbarType();
        FoodFilterListModel selctedFilterModel = fragment.model.getSelctedFoodFilterModel();
        // Power is stored per camera as a fraction, while the bar uses whole percent. For example,
        // 0.85 becomes 85, and the cast truncates.
        int progress = (int) ((fragment.controller.isFrontCamera() ?
                selctedFilterModel.foodFilterModel.filterPowerFrontCamera
                : selctedFilterModel.foodFilterModel.filterPowerBackCamera) * 100);
        fragment.filterPowerSeekBar.setEffectiveProgress(progress);
    }

    @Override
    public void onFilterPowerRequested() {
        fragment.updateFilterPowerPosition();
    }

    @Override
    public void onPreviewStopped() {
    }

    @Override
    public void onCaptureStarted() {
        // Capture hides the banner, geo button and power bar, and onCaptureFinished brings them
        // back through onFilterChanged, refreshBanner and the photo check.
        ViewAnimationHelper.setVisibilityWithFade(fragment.bannerView, View.GONE, false, 300);
        fragment.setGeoButtonVisibility(View.GONE);
        fragment.filterPowerSeekBar.setVisibility(View.GONE);
    }

    @Override
    public void onCaptureFinished() {
        onFilterChanged();
        fragment.refreshBanner();
        // The geo button returns only when a first photo exists and is ready and the device is not
        // flat.
        if (fragment.model.hasPhotos()
                && fragment.model.getFirstPhoto().isReady()
                && !fragment.model.isDeviceFlat()) {
            fragment.setGeoButtonVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPanelOpened() {
        fragment.filterPowerSeekBar.setVisibility(View.GONE);
        ViewAnimationHelper.setVisibilityWithFade(fragment.bannerView, View.GONE, false, 300);
        ViewAnimationHelper.setVisibilityWithFade(fragment.geoButton, View.GONE, false, 300);
    }

    @Override
    public void onDirectionChanged(boolean isUpDirection) {
        fragment.refreshBanner();
        onFilterChanged();
        if (fragment.model.hasPhotos()
                && fragment.model.getFirstPhoto().isReady()
                && !fragment.model.isDeviceFlat()) {
            fragment.setGeoButtonVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLayoutUpdated() {
        // The geo button position is updated only when photos exist. The banner position, seek bar
        // type and geo button are updated either way.
        if (fragment.model.hasPhotos()) {
            fragment.updateGeoButtonPosition();
        }
        fragment.updateBannerPosition(true);
        fragment.updateSeekbarType();
        fragment.updateGeoButton();
    }

    @Override
    public void onPreviewStarted() {
    }

}
