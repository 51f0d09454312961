/*
 * Forwards blur changes from the blur panel into the effect layout's model manager, then passes
 * that manager to the layout's listener and refreshes the edited flags.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.view;

import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryBlurEffectModel;

class BlurEffectHandler implements GalleryBlurEffectLayout.BlurEffectListener {
    final GalleryEffectLayout layout;

    BlurEffectHandler(GalleryEffectLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onBlurEffectChanged(GalleryBlurEffectModel blurModel) {
        // The manager is updated before the listener call, so the listener receives the manager
        // already holding the new blur model.
        layout.galleryEffectModelManager.update(blurModel);
        layout.listener.onModelManagerChanged(layout.galleryEffectModelManager);
        layout.updateEditedFlags();
    }
}
