/*
 * Wraps a CustomSeekBar listener to snap progress onto a target value and, when popupDelay is
 * positive, to debounce user progress reports. onStartTrackingTouch stores the bar and the
 * baseline progress. The posted ProgressReportRunnable and onStopTrackingTouch then use both;
 * onUpdatePopupText passes straight through.
 */
package com.linecorp.foodcam.android.camera.widget;

import android.widget.TextView;

public class DelayedPopupListener implements CustomSeekBar.SeekBarListener {
    final CustomSeekBar.SeekBarListener listener;
    CustomSeekBar seekBar;
    private int targetProgress;
    private int tolerance;
    private float thresholdRatio;
    /**
     * Progress at touch start, updated after each delivered report; the release check compares
     * against it and reverts to it.
     */
    int lastProgress = -1;
    private int popupDelay;
    /**
     * Snap state: 0 outside the target band, 1 right after a user move was forced to the target, 2
     * once the bar sits on the target.
     */
    private int state = 0;
    private Runnable popupRunnable = new ProgressReportRunnable(this);

    public DelayedPopupListener(CustomSeekBar.SeekBarListener listener) {
        this.listener = listener;
    }

    public void setSnapTarget(int targetProgress, int tolerance) {
        this.targetProgress = targetProgress;
        this.tolerance = tolerance;
    }

    @Override
    public void onStopTrackingTouch(CustomSeekBar seekBar) {
        state = 0;
        if (popupDelay > 0) {
            this.seekBar.removeCallbacks(popupRunnable);
            // With max 100 and thresholdRatio 0.05 the limit is 5: releasing at 43 after a report
            // at 40 reverts to 40, while releasing at 46 reports 46 at once.
            if (Math.abs(lastProgress - seekBar.getProgress()) > (int) (seekBar.getMax() * thresholdRatio)) {
                popupRunnable.run();
            } else {
                seekBar.setProgress(lastProgress, true);
            }
        }
        // Cleared only after popupRunnable.run(), which reads this field.
        this.seekBar = null;
        listener.onStopTrackingTouch(seekBar);
    }

    @Override
    public void onStartTrackingTouch(CustomSeekBar seekBar) {
        lastProgress = seekBar.getProgress();
        listener.onStartTrackingTouch(seekBar);
        this.seekBar = seekBar;
        state = 0;
    }

    @Override
    public void onProgressChanged(CustomSeekBar seekBar, int progress, boolean byUser) {
        if (tolerance > 0) {
            // The step before forced the bar to the target, so this change counts as a user change
            // and settles the snap.
            if (state == 1) {
                state = 2;
                byUser = true;
            } else if (Math.abs(progress - targetProgress) < tolerance) {
                if (byUser) {
                    if (state == 0) {
                        state = 1;
                    }
                    if (progress != targetProgress) {
                        seekBar.setProgress(targetProgress, byUser);
                        return;
                    } else {
                        state = 2;
                    }
                } else if (state == 2) {
                    return;
                }
            } else {
                state = 0;
            }
        }
        // Each user change cancels and re-posts the report, so the wrapped listener hears only a
        // value held for popupDelay ms; other changes are forwarded at once.
        if (byUser && popupDelay > 0) {
            this.seekBar.removeCallbacks(popupRunnable);
            this.seekBar.postDelayed(popupRunnable, popupDelay);
        } else {
            listener.onProgressChanged(seekBar, progress, byUser);
        }
    }

    @Override
    public void onUpdatePopupText(CustomSeekBar seekBar, TextView textView) {
        listener.onUpdatePopupText(seekBar, textView);
    }
}
