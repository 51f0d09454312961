/*
 * Reports the bar's current progress to the wrapped listener as a user change and stores it as the
 * baseline for the release check; owner.seekBar must be set when it runs.
 */
package com.linecorp.foodcam.android.camera.widget;

class ProgressReportRunnable implements Runnable {
    final DelayedPopupListener owner;

    ProgressReportRunnable(DelayedPopupListener owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        int progress = owner.seekBar.getProgress();
        owner.listener.onProgressChanged(owner.seekBar, progress, true);
        owner.lastProgress = progress;
    }
}
