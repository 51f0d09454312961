/*
 * Wraps a runnable and discards any Throwable it throws, so a failing task ends silently, with
 * nothing logged.
 */
package com.linecorp.foodcam.android.utils.concurrent;

final class QuietRunnable implements Runnable {
    QuietRunnable(Runnable delegate) {
        this.delegate = delegate;
    }

    @Override
    public void run() {
        try {
            delegate.run();
        } catch (Throwable t) {
            // we really don't care if we fail.
        }
    }

    final Runnable delegate;
}
