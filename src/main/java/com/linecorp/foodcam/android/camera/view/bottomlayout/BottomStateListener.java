/*
 * Keeps the camera screen's bottom controls in step with camera and recording events. Each
 * callback reads state from the shared layout's model and controller, then changes the shutter
 * button, filter panel, recording timer or gallery thumbnail on that layout. Video recording runs
 * start, then an optional pause, then stop or shutter reset. Start hides a showing filter panel
 * before it reveals the timer. Stop and reset restore either the panel or the plain bottom views,
 * depending on whether the device is flat.
 */
package com.linecorp.foodcam.android.camera.view.bottomlayout;

import android.os.SystemClock;
import android.view.View;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.camera.widget.TakeButtonView;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FoodFilterListModel;

import unnamed.ActivityChecks;
import unnamed.CameraModel;
import unnamed.CameraState;
import unnamed.Disposable2;
import unnamed.FilterListener;
import unnamed.FoodPreferences;
import unnamed.UiSchedulers;
import unnamed.ViewAnimationHelper;

class BottomStateListener extends FilterListener {
    final BaseCameraBottomTypeLayout baseLayout;

    BottomStateListener(BaseCameraBottomTypeLayout base) {
        baseLayout = base;
    }

    @Override
    public void onCameraReady() {
        // The shutter is re-enabled 500 ms later through the shutter view's message queue, not at
        // once.
        baseLayout.shutterButton.postDelayed(() -> baseLayout.setShutterEnabled(true), 500);
    }

    // The filter panel was opened or closed (model.isDeviceFlat).
    @Override
    public void onDeviceOrientationChanged() {
        baseLayout.toggleFilterPanel(true);
    }

    @Override
    public void onPreviewResumed() {
        baseLayout.onDeviceStateChanged();
        baseLayout.tooltipManager.setDeviceGroundParallel(this.baseLayout.model.isDeviceGroundParallel());
    }

    @Override
    public void onFilterSelected() {
        FoodFilterListModel foodFilterListModel = baseLayout.model.getSelctedFoodFilterModel();
        // The selected model is mapped to its adapter position so the list scrolls to the chosen
        // filter.
        int filterItemIndex = this.baseLayout.model.foodFilterListManager.toPosition(foodFilterListModel);
        baseLayout.filterListView.smoothScrollToPosition(filterItemIndex);

        // The tooltip counter counts a change only when the device is flat, it is not
        // ground-parallel, and the new filter is not the original one.
        if (baseLayout.model.isDeviceFlat() && (!baseLayout.model.isDeviceGroundParallel() && !foodFilterListModel.foodFilterModel.isOriginal())) {
            baseLayout.tooltipManager.increaseFilterChangeCount();
        }

        baseLayout.refreshFilterItems();
    }

    @Override
    public void onCountdownStart() {
        BaseCameraBottomTypeLayout.setCountdownActive(baseLayout, true);
        baseLayout.restoreSelectedFilter();
    }

    @Override
    public void onRecordingTick(long time) {
        // The tick arrives in milliseconds and is truncated to whole seconds, so 65400 is passed
        // as formatTime(65).
        baseLayout.videoTimeText.setText(ActivityChecks.formatTime((int) (time / 1000)));
    }

    @Override
    public void onCountdownCancel() {
        BaseCameraBottomTypeLayout.setCountdownActive(baseLayout, false);

        //FilterButton
        if (FoodPreferences.getInstance().isFilterButtonNewMark()) {
            baseLayout.filterButton.setImageResource(R.drawable.take_btn_filter_new);
        }
    }

    @Override
    public void onRecordingStop() {
        // Stopping and aborting a recording run the same three steps: enable the shutter, reload
        // the gallery thumbnail, and handle the saved photo.
        baseLayout.setShutterEnabled(true);
        baseLayout.refreshGalleryThumb();
        baseLayout.onPhotoSaved();
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onPreviewReady() {
        // If the controller already reports readiness, the shutter is enabled at once; otherwise
        // it waits on the camera status stream.
        if (baseLayout.controller.isReadyToPreview()) {
            baseLayout.setShutterEnabled(true);
        } else {
            // The filter passes every PREVIEW_READY status, not only the first, and each one
            // enables the shutter on the main thread. The subscription is kept in the layout's
            // disposables so it is disposed together with them.
            Disposable2 disposable = baseLayout.controller.getCameraState().statusObservable
                    .filter(cameraStatus -> cameraStatus == CameraState.CameraStatus.PREVIEW_READY)
                    .observeOn(UiSchedulers.mainThread())
                    .subscribe(n -> baseLayout.setShutterEnabled(true));
            baseLayout.disposables.add(disposable);
        }

        baseLayout.model.soundEnabled = false;
        baseLayout.galleryThumbView.setEnabled(true);
    }

    @Override
    public void onVideoRecordStart() {
        // animate stays true when no hide animation starts; in that case the timer is shown
        // directly below instead of from the hide animation's end callback.
        boolean isDeviceGroundParallelAndFilterListShowing = false;
        boolean animate = true;
        // Video 녹화 시작
        ShowTimerAnimationListener showTimerAnimationListener = new ShowTimerAnimationListener(this);
        if (baseLayout.controller.isFrontCamera()) { // Video 전면 카메라일 경우
            if (baseLayout.model.isDeviceFlat() && this.baseLayout.filterListView.getVisibility() == View.VISIBLE) {
                animate = false;
                baseLayout.hideFilterPanel(true, showTimerAnimationListener);
            }
        } else { // Video 후면 카메라일 경우
            // The back camera also requires the device not to be ground-parallel before hiding the
            // panel; the front camera skips that check.
            isDeviceGroundParallelAndFilterListShowing = (!baseLayout.model.isDeviceGroundParallel() && baseLayout.model.isDeviceFlat() && this.baseLayout.filterListView.getVisibility() == View.VISIBLE);
            if (isDeviceGroundParallelAndFilterListShowing) {
                animate = false;
                baseLayout.hideFilterPanel(true, showTimerAnimationListener);
            }
        }
        if (animate) {
            // Passing null is harmless because the listener ignores its argument.
            showTimerAnimationListener.onAnimationEnd(null);
        }
        baseLayout.shutterButton.setTimerMode(false);
        baseLayout.shutterButton.setMode(TakeButtonView.CaptureMode.VIDEO, true);
        baseLayout.shutterButton.setStatus(TakeButtonView.CaptureStatus.RECORDING);
        // The shutter timer starts from the elapsed-realtime clock with a limit of 180000 ms,
        // which is three minutes.
        baseLayout.shutterButton.setTimer(SystemClock.elapsedRealtime(), 180000, 0);
        baseLayout.onLayoutReady();
        ViewAnimationHelper.setVisibilityWithFade(baseLayout.topViewText, View.INVISIBLE, false, 300);
        baseLayout.setBottomViewsVisible(View.INVISIBLE, false);
    }

    @Override
    public void onVideoRecordStop() {
        // Views reappear with animation unless the model is locked.
        boolean animate = !baseLayout.model.locked;
        this.resetRecordingUi();
        baseLayout.shutterButton.setTimerMode(false);
        ViewAnimationHelper.setVisibilityWithFade(baseLayout.shutterButton, View.VISIBLE, animate, 300);
        if (baseLayout.controller.isFrontCamera()) {
            if (baseLayout.model.isDeviceFlat()) {
                this.baseLayout.showFilterPanel(animate);
            } else {
                baseLayout.setBottomViewsVisible(View.VISIBLE, animate);
            }
        } else {
            // Only the back camera goes through dispatchStateAction, which gets two actions: one
            // refreshes the top view, the other restores the panel or the bottom views.
            baseLayout.dispatchStateAction(() -> {
                baseLayout.updateTopView();
                return null;
            }, () -> {
                if (baseLayout.model.isDeviceFlat()) {
                    this.baseLayout.showFilterPanel(animate);
                } else {
                    baseLayout.setBottomViewsVisible(View.VISIBLE, animate);
                }
                return null;
            });
        }
    }

    /**
     * Undoes what ShowTimerAnimationListener set up at record start: the timer text goes back to
     * zero, the timer and record indicator are hidden, and the record helper is stopped.
     */
    private void resetRecordingUi() {
        this.baseLayout.videoTimeText.setText(ActivityChecks.formatTime(0));
        this.baseLayout.videoTimeText.setVisibility(View.GONE);
        this.baseLayout.videoRecordImage.setVisibility(View.GONE);
        this.baseLayout.videoRecordHelper.stop();
    }

    @Override
    public void onVideoRecordPause() {
        // Pausing uses the same hide conditions as onVideoRecordStart, but passes no end listener,
        // so the timer views stay as they are.
        if (baseLayout.controller.isFrontCamera()) { // Video 전면 카메라일 경우
            if (baseLayout.model.isDeviceFlat()) {
                baseLayout.hideFilterPanel(true, null);
            }
        } else { // Video 후면 카메라일 경우
            if (!baseLayout.model.isDeviceGroundParallel() && baseLayout.model.isDeviceFlat()) {
                baseLayout.hideFilterPanel(true, null);
            }
        }
        baseLayout.shutterButton.setTimerMode(true);
        baseLayout.setBottomViewsVisible(View.INVISIBLE, false);
    }

    @Override
    public void onRecordingAbort() {
        baseLayout.setShutterEnabled(true);
        baseLayout.refreshGalleryThumb();
        baseLayout.onPhotoSaved();
    }

    @Override
    public void onShutterModeReset(boolean shutterButtonEnabled) {
        boolean animate;
        animate = !baseLayout.model.locked;
        this.baseLayout.setShutterEnabled(!shutterButtonEnabled);
        // Any capture mode other than PHOTO is shown on the shutter as video.
        if (baseLayout.model.captureModeObservable.getValue() == CameraModel.CaptureMode.PHOTO) {
            baseLayout.shutterButton.setMode(TakeButtonView.CaptureMode.PHOTO, false);
        } else {
            baseLayout.shutterButton.setMode(TakeButtonView.CaptureMode.VIDEO, true);
        }

        baseLayout.shutterButton.setStatus(TakeButtonView.CaptureStatus.NORMAL);
        baseLayout.shutterButton.resetAnimation(300);
        this.resetRecordingUi();
        ViewAnimationHelper.setVisibilityWithFade(baseLayout.shutterButton, View.VISIBLE, animate, 300);
        if (baseLayout.controller.isFrontCamera()) {
            if (baseLayout.model.isDeviceFlat()) {
                this.baseLayout.showFilterPanel(animate);
            } else {
                baseLayout.setBottomViewsVisible(View.VISIBLE, animate);
            }
        } else {
            // As in onVideoRecordStop, only the back camera uses dispatchStateAction; here the
            // first action only makes the top text visible.
            baseLayout.dispatchStateAction(() -> {
                baseLayout.topViewText.setVisibility(View.VISIBLE);
                return null;
            }, () -> {
                if (baseLayout.model.isDeviceFlat()) {
                    this.baseLayout.showFilterPanel(animate);
                } else {
                    baseLayout.setBottomViewsVisible(View.VISIBLE, animate);
                }
                return null;
            });
        }
        if (!baseLayout.model.flashReady) {
            baseLayout.controller.restartPreview();
            baseLayout.toggleFilterPanel(false);
        }
    }
}
