/*
 * Relays UI events from the presenter to the CameraViewController, with each callback changing the
 * controller's views, render view or model. Camera lifecycle events drive a black cover: closing
 * shows it and stops capture, and a started preview hides it. An opened camera resizes the render
 * view, which is handed the presenter's startPreview to call. The fromBackground flag is consumed
 * once. Aspect ratio changes reapply the layout and reopen the camera, timer ticks fade the
 * countdown text, and take events update the stored take count.
 */
package com.linecorp.foodcam.android.camera.view;

import android.view.View;

import unnamed.FilterListener;
import unnamed.ViewAnimationHelper;
import unnamed.FoodPreferences;

class PreviewEventListener extends FilterListener {
	final CameraViewController cameraViewController;

	PreviewEventListener(CameraViewController cameraViewController) {
		this.cameraViewController = cameraViewController;
	}

	@Override
	public void onFocusCanceled() {
		cameraViewController.hideFocusView();
	}

	@Override
	public void onHideBrightness() {
		// hide brightness
		cameraViewController.showBrightnessSeekBar(false);
	}

	@Override
	public void onCameraReset() {
		cameraViewController.hideShuttering();
		cameraViewController.outFocus();
	}

	@Override
	public void onFocusRequested() {
		cameraViewController.showTouchFocusImageView();
	}

	/**
	 * The render view gets the camera's capabilities and startPreview as a callback, so the
	 * preview starts only after it has been sized.
	 */
	@Override
	public void onCameraOpened() {

		// update preview size
		cameraViewController.renderView.onCameraOpened(cameraViewController.controller.getCameraCapabilities(), cameraViewController.controller::startPreview);

		// The flag is reset at once, so this out-focus and brightness reset happens only on the
		// first open after returning from the background.
		if (cameraViewController.fromBackground) {
			cameraViewController.fromBackground = false;
			// noti outfocus
			cameraViewController.outfocusPending = true;
			cameraViewController.outFocus();
			cameraViewController.showBrightnessSeekBar(false);

		}
		cameraViewController.hideShuttering();

		// Each camera open leaves video mode off.
		if (cameraViewController.model.isVideoEnabled()) {
			cameraViewController.model.setVideoEnabled(false);
		}
	}

	// The selected filter (or its strength toggle) changed: the preview renders with it.
	@Override
	public void onFilterChanged() {
		cameraViewController.applySelectedFilter();
	}

	// A newly chosen filter also shows its name over the preview.
	@Override
	public void onFilterSelected() {
		cameraViewController.showFilterName();
	}

	// The out-focus blur setting changed.
	@Override
	public void onMoreMenuChanged() {
		cameraViewController.updateBlurLayout();
	}

	// The top-view (ground-parallel) state changed.
	@Override
	public void onPreviewResumed() {
		cameraViewController.updateHideRegionColor();
	}

	// The place stamp changed: its preview image follows.
	@Override
	public void onLayoutUpdated() {
		cameraViewController.updatePreviewImage();
	}

	@Override
	public void onAspectRatioChanged() {
		// The new ratio is applied with animation, and the old focus mark is hidden because its
		// position no longer fits the preview.
		cameraViewController.applyAspectRatio(cameraViewController.model.getGridType(), true);
		cameraViewController.hideFocusView();
		// The camera opens again, picking preview and picture sizes for the new ratio.
		cameraViewController.controller.openCamera(cameraViewController.controller.getCameraIndex());
	}

	@Override
	public void onPreviewStarted() {
		cameraViewController.hideBlackView();
	}

	/**
	 * The black cover is shown and capture stops before the camera goes away; onPreviewStarted
	 * hides the cover again.
	 */
	@Override
	public void onCameraClosing() {
		cameraViewController.blackView.setVisibility(View.VISIBLE);
		cameraViewController.renderView.stopCapture();
	}

	@Override
	public void onTakeCompleted(boolean isTemporalFilter) {
		// Only a temporal filter counts here, while onPictureTaken counts every picture.
		if (isTemporalFilter) {
			FoodPreferences.getInstance().incrementFilterTakeCount();
		}
	}

	@Override
	public void onPictureTaken() {
		FoodPreferences.getInstance().incrementFilterTakeCount();
		cameraViewController.stopTakeProgress();
	}

	@Override
	public void onAspectRatioRestored() {
		// Restoring reapplies the saved ratio without animation and does not reopen the camera.
		cameraViewController.applyAspectRatio(cameraViewController.model.getGridType(), false);
	}

	// hide focus view
	@Override
	public void onFocusTimeout() {
		// The focus mark stays while the video grid is shown or when model.soundEnabled is set.
		if (cameraViewController.model.gridVisible) {
			return;
		}

		if (cameraViewController.model.soundEnabled) {
			return;
		}

		cameraViewController.hideFocusView();
	}

	@Override
	public void onCaptureFinished() {
	}

	@Override
	public void onCaptureStarted() {
	}

	@Override
	public void onTimerCanceled() {
		ViewAnimationHelper.setVisibilityWithFade(cameraViewController.timerText, View.GONE, true, 300);
	}

	@Override
	public void onTimerTick(int remainingTimeS) {
		// Zero hides the countdown text; any other value shows the seconds left, formatted in the
		// default locale.
		if (remainingTimeS == 0) {
			// hide timer
			ViewAnimationHelper.setVisibilityWithFade(cameraViewController.timerText, View.GONE, false, 300);
		} else {
			cameraViewController.timerText.setText(String.format("%d", remainingTimeS));
			ViewAnimationHelper.setVisibilityWithFade(cameraViewController.timerText, View.VISIBLE, true, 300);
		}
	}
}
