/*
 * Merges repeated redraw requests for one view. The first invalidate() posts an InvalidateRunnable
 * delayed by delayMillis, and later calls are ignored until that runnable runs and clears pending.
 */
package com.linecorp.foodcam.android.camera.widget;

import android.graphics.Rect;
import android.view.View;

public class DelayedInvalidator {
    private final int delayMillis;
    final View view;
    boolean pending = false;
    Rect dirtyRect;

    public DelayedInvalidator(int delayMillis, View view) {
        this.delayMillis = delayMillis;
        this.view = view;
    }

    public void invalidate() {
        if (pending) {
            return;
        }
        pending = true;
        view.postDelayed(new InvalidateRunnable(this), delayMillis);
    }
}
