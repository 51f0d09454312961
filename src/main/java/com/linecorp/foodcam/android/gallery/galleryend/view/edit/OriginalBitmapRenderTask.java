/*
 * Loads the layout model's original bitmap into the render layout and attaches a callback that
 * reacts when loading completes.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit;

class OriginalBitmapRenderTask implements Runnable {
	final PhotoEditPreviewLayout previewLayout;

	OriginalBitmapRenderTask(PhotoEditPreviewLayout layout) {
		super();
		this.previewLayout = layout;
	}

	@Override
	public void run() {
		// A new callback is created on each run and bound to this task.
		this.previewLayout.renderLayout.loadBitmap(this.previewLayout.model.getOriginalBitmap(), new ImageRenderCallback(this));
	}
}
