/*
 * Confirms the color panel inside a Throttle.of(500L) task. It slides the panel down out of view,
 * confirms the shadow list's pending model and then the highlight list's, and logs a colorDone
 * event whose value is built from both models.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.view.color;

import android.view.View;

import com.linecorp.foodcam.android.utils.Throttle;

import unnamed.EditLogger;
import unnamed.SwipeDirection;
import unnamed.ViewAnimationHelper;

class ColorEffectDoneClickListener implements View.OnClickListener {
    final GalleryColorEffectLayout layout;

    ColorEffectDoneClickListener(GalleryColorEffectLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        Throttle.of(500L).post(() -> {
            // The slide-out runs even when no listener is set; only the confirms and the log
            // depend on the listener.
            ViewAnimationHelper.setVisibilityWithSlide(layout, View.GONE, true, SwipeDirection.TO_DOWN, null);

            if (layout.listener != null) {
                // The getter creates an empty model when none is pending, so it never returns null
                // and both tabs are confirmed on every done click.
                layout.listener.onEffectConfirmed(layout.binding.shadowList.getBeforeComplatdGalleryColorEffectModel());
                layout.listener.onEffectConfirmed(layout.binding.highlightList.getBeforeComplatdGalleryColorEffectModel());
                EditLogger.sendEventWithValue(
                        "Edit",
                        "adjustmentlist",
                        "colorDone",
                        layout.buildSelectedLogString(
                                layout.binding.shadowList.getBeforeComplatdGalleryColorEffectModel(),
                                layout.binding.highlightList.getBeforeComplatdGalleryColorEffectModel()
                        )
                );
            }
        });
    }
}
