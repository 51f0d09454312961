/*
 * Handles the blur layout's done button. Inside a throttled post, it hands the effect model
 * manager to the enclosing effect layout's listener, refreshes that layout, hides the blur panel
 * and logs the action.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.view;

import android.view.View;

import com.linecorp.foodcam.android.utils.StringUtils;
import com.linecorp.foodcam.android.utils.Throttle;

import unnamed.EditLogger;

class SaveDoneClickListener implements View.OnClickListener {

    final GalleryBlurEffectLayout blurLayout;

    SaveDoneClickListener(GalleryBlurEffectLayout layout) {
        blurLayout = layout;
    }

    @Override
    public void onClick(View v) {

        Throttle.of(500L).post(() -> {
            if (blurLayout.listener != null) {
                // The listener must be a BlurEffectHandler; the cast is how the code reaches the
                // enclosing layout, its own listener and its model manager.
                BlurEffectHandler layoutListener = (BlurEffectHandler) blurLayout.listener;
                layoutListener.layout.listener.onModelManagerSaved(layoutListener.layout.galleryEffectModelManager);

                GalleryEffectLayout.notifyModelChanged(layoutListener.layout);
            }

            // Hiding and logging happen even when no listener is set.
            blurLayout.hide();

            String number = blurLayout.getNClicksValue();
            // When a click-count value is present, it is attached to the log event; otherwise the
            // plain event is logged.
            if (StringUtils.isNotEmpty(number)) {
                EditLogger.logEventWithValue("Edit", "adjustmentlist", blurLayout.getEffectLabel("Done"), number);
            }
            else {
                EditLogger.logEvent("Edit", "adjustmentlist", blurLayout.getEffectLabel("Done"));
            }
        });
    }
}
