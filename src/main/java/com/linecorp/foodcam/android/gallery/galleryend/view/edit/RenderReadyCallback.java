/*
 * When the video render fragment reports its first rendered frame, this pushes the preview's
 * skipSharpen setting to the render layout. It also hides the ImageView that shows the original
 * bitmap.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit;

import android.view.View;

import com.linecorp.foodcam.android.gallery.galleryend.view.edit.renderview.EditRenderFragment;

class RenderReadyCallback implements EditRenderFragment.RenderCallback {

    final VideoEditPreviewLayout previewLayout;

    RenderReadyCallback(VideoEditPreviewLayout host) {
        previewLayout = host;
    }

    @Override
    public void onFirstFrameRendered() {
        previewLayout.renderLayout.setSkipSharpen(previewLayout.skipSharpen);
        previewLayout.photoImageView.setVisibility(View.GONE);
    }
}
