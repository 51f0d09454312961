/*
 * Delayed task posted by pauseVideo that replaces the holder's pause button with the play button.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view;

import com.linecorp.foodcam.android.utils.concurrent.SafeTask;

class ShowPlayButtonTask extends SafeTask {
    final PhotoEndItemHolder holder;

    ShowPlayButtonTask(PhotoEndItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void doWork() throws Exception {
        this.holder.showControls(true);
    }
}
