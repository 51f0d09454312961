/*
 * Swipe listener bound to a video edit preview layout; it defines no handler methods of its own.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit;

class VideoEditPreviewListener implements SwipeTouchListener.SwipeListener {
	final VideoEditPreviewLayout previewLayout;

	VideoEditPreviewListener(VideoEditPreviewLayout layout) {
		super();
		this.previewLayout = layout;
	}
}
