/*
 * Connects the brightness CustomSeekBar to the preview: each progress change becomes the model's
 * exposure and is pushed to the render view, touching the bar shows it and releasing it hides it,
 * and the label text is derived back from the stored exposure.
 */
package com.linecorp.foodcam.android.camera.view;

import android.widget.TextView;

import com.linecorp.foodcam.android.camera.widget.CustomSeekBar;

import java.util.Locale;

class ExposureSeekListener implements CustomSeekBar.SeekBarListener {
	final CameraViewController cameraViewController;

	ExposureSeekListener(CameraViewController cameraViewController) {
		this.cameraViewController = cameraViewController;
	}

	@Override
	public void onProgressChanged(CustomSeekBar seekBar, int progress, boolean max) {
		// Maps progress linearly so 0 gives −1 and 40 gives 1, then negates: progress 0 is
		// exposure 1.0, 20 is 0, and 30 is −0.5.
		float seekValue = (float)progress * 2f / 40.0f - 1.0f;
		float exposure = -seekValue;
		cameraViewController.model.exposure = exposure;
		cameraViewController.renderView.setExposure(cameraViewController.model.exposure);
		cameraViewController.brightnessSeekBar.updateLabel(false);
	}

	@Override public void onStartTrackingTouch(CustomSeekBar seekBar) {
		cameraViewController.showBrightnessSeekBar(true);
		cameraViewController.brightnessSeekBar.setTouching(true);
	}

	@Override public void onStopTrackingTouch(CustomSeekBar seekBar) {
		cameraViewController.showBrightnessSeekBar(false);
		cameraViewController.brightnessSeekBar.setTouching(false);
	}

	@Override
	public void onUpdateText(CustomSeekBar seekBar, TextView expTextView) {
		// Shows twice the negated exposure, truncated toward zero at one decimal: exposure −0.5
		// gives 1.0, and exposure 0.26 gives −5.2 → −5 → −0.5.
		float value = (float)((int)(-cameraViewController.model.exposure * 10 * 2 ) / 10.0f);
		expTextView.setText(String.format(Locale.US, "%.1f", value));
	}
}
