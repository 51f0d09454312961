/*
 * Performs the delayed redraw: it invalidates dirtyRect if set, else the whole view, then clears
 * pending so the next request posts again.
 */
package com.linecorp.foodcam.android.camera.widget;

class InvalidateRunnable implements Runnable {
    final DelayedInvalidator owner;

    InvalidateRunnable(DelayedInvalidator owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.dirtyRect == null) {
            owner.view.invalidate();
        } else {
            owner.view.invalidate(owner.dirtyRect);
        }
        owner.pending = false;
    }
}
