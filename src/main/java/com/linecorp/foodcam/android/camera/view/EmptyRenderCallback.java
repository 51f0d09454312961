/*
 * Satisfies BaseRenderView.FirstRenderListener with no action: the constructor ignores its
 * argument and onFirstRender does nothing.
 */
package com.linecorp.foodcam.android.camera.view;

import com.linecorp.foodcam.android.renderer.BaseRenderView;

class EmptyRenderCallback implements BaseRenderView.FirstRenderListener {
	EmptyRenderCallback(CameraViewController cameraViewController) {
	}

	@Override
	public void onFirstRender() {
	}
}
