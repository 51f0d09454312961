/*
 * Hides the static photo view once the render view finishes loading the original bitmap, then
 * passes the load event on to the layout's render view callback.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit;

import android.view.View;

import com.linecorp.foodcam.android.gallery.galleryend.view.edit.renderview.ImageEditRenderView;

class ImageRenderCallback implements ImageEditRenderView.ImageLoadCallback {
	final OriginalBitmapRenderTask task;

	ImageRenderCallback(OriginalBitmapRenderTask task) {
		super();
		this.task = task;
	}

	@Override
	public void onBitmapLoaded() {
		// The photo view hides only after loading finishes, so the image stays visible until then.
		this.task.previewLayout.photoImageView.setVisibility(View.GONE);
		this.task.previewLayout.renderViewCallback.onBitmapLoaded();
	}
}
