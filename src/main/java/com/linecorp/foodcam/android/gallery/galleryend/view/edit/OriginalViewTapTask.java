/*
 * Runs when a press on the video preview is still held after the 100 ms delay that
 * SwipeTouchListener posts on ACTION_DOWN. It tells the video render layout to skip camera
 * rendering and, unless the no-filter entry is active, logs an originalViewTap event.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit;

import com.linecorp.foodcam.android.filter.model.FoodFilterModelManager;

import unnamed.EditLogger;

class OriginalViewTapTask implements Runnable {

    final SwipeTouchListener touchListener;

    OriginalViewTapTask(SwipeTouchListener host) {
        touchListener = host;
    }

    @Override
    public void run() {
        final VideoEditPreviewListener listener = (VideoEditPreviewListener) touchListener.listener;

        listener.previewLayout.renderLayout.setSkipCameraRender(true);
        if (listener.previewLayout.filter.id != FoodFilterModelManager.INSTANCE.getNoFilter().id) {
            EditLogger.sendEvent("Edit", "preview", "originalViewTap");
        }
    }
}
