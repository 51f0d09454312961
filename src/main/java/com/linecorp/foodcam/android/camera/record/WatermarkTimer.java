/*
 * Animation timer for WatermarkAnimationView whose currentTime always returns -1.
 */
package com.linecorp.foodcam.android.camera.record;

final class WatermarkTimer implements WatermarkAnimationView.OnAnimationTimer {
	WatermarkTimer() {
	}

	public long currentTime() {
		return -1;
	}
}
