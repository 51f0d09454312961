package com.linecorp.foodcam.android.gallery.galleryend.view.edit;

/**
 * Keeps a reference to the video layout it listens for.
 */
class VideoEditPreviewListener implements SwipeListener {
	final VideoEditPreviewLayout previewLayout;

	VideoEditPreviewListener(VideoEditPreviewLayout layout) {
		super();
		this.previewLayout = layout;
	}
}
