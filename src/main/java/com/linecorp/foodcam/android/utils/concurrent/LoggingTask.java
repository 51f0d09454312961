/*
 * Base runnable whose run calls doWork and logs any Throwable, Errors included, as a warning
 * instead of letting it reach the running thread.
 */
package com.linecorp.foodcam.android.utils.concurrent;

import unnamed.Logger;

public abstract class LoggingTask implements Runnable {
    @SuppressWarnings("unused")
    private static final Runnable NO_OP_RUNNABLE = new NoOpTask();

    private static final Logger LOG = new Logger("LCVideo");

    @Override
    public void run() {
        try {
            doWork();
        } catch (Throwable t) {
            LOG.warn(t);
        }
    }

    protected abstract void doWork() throws Exception;
}
