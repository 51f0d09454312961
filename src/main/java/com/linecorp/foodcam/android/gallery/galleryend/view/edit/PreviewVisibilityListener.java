/*
 * Handles the touch handler's original-view toggle by showing the unfiltered photo view while the
 * original is requested and hiding it otherwise.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit;

import android.view.View;

import com.linecorp.foodcam.android.filter.model.FoodFilterModelManager;
import com.linecorp.foodcam.android.gallery.galleryend.model.GalleryViewModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryEffectType;

import unnamed.EditLogger;

class PreviewVisibilityListener implements EditTouchHandler.TouchCallback {
	final PhotoEditPreviewLayout this$0;

	PreviewVisibilityListener(PhotoEditPreviewLayout layout) {
		this.this$0 = layout;
	}

	public void onOriginalViewToggled(boolean showOriginal) {
		// the blur tool handles touches itself
		if((this.this$0.editType == GalleryViewModel.EditType.TOOL_MODE) && (this.this$0.galleryEffectType == GalleryEffectType.BLUR)) {
			return;
		}

		// Hiding runs on every release, even if the view was never shown.
		if(!showOriginal) {
			this.this$0.photoImageView.setVisibility(View.GONE);
		}
		else {
			this.this$0.photoImageView.setVisibility(View.VISIBLE);
			// Comparing ids with the no-filter entry skips the log when no filter is applied,
			// since the original would then match the preview.
			if(this.this$0.filter.id != FoodFilterModelManager.INSTANCE.getNoFilter().id) {
				EditLogger.d("Edit", "preview", "originalViewTap");
			}
		}
	}
}
