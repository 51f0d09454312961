/*
 * Schedules a render of the preview layout when the render surface is attached or becomes ready;
 * resizing schedules nothing.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit;

import com.linecorp.foodcam.android.renderer.BaseRenderView;

class RenderViewEventListener implements BaseRenderView.SurfaceCallback {
	final PhotoEditPreviewLayout previewLayout;

	RenderViewEventListener(PhotoEditPreviewLayout layout) {
		super();
		this.previewLayout = layout;
	}

	@Override
	public void onSurfaceAttached() {
		// A render may be requested twice when a surface appears, if both the attach and ready
		// events fire.
		this.previewLayout.scheduleRender();
	}

	@Override
	public void onSurfaceReady() {
		this.previewLayout.scheduleRender();
	}

	@Override
	public void onSurfaceResized() {
	}
}
