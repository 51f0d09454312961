/*
 * A LoggingTask whose doWork does nothing, carrying a cancel flag that running code can poll and a
 * Future that cancel also cancels with interruption.
 */
package com.linecorp.foodcam.android.utils.concurrent;

import java.util.concurrent.Future;

import unnamed.Logger;

/**
 * 취소 가능한 작업. 취소하려면 CancelableTask.cancel() 을 호출한다.
 */
public class CancelableTask extends LoggingTask implements Cancelable {
    @SuppressWarnings("unused")
    private static final Logger LOG = new Logger("CancelableRunnable");

    public static CancelableTask NULL = new CancelableTask();

    /**
     * volatile so a cancel on one thread is seen by isCancelled on another.
     */
    volatile boolean cancelled = false;

    public boolean isCancelled() {
        return cancelled;
    }

    private Future<?> future = ThreadPools.emptyFuture;

    @Override
    protected void doWork() throws Exception {
    }

    public void cancel() {
        cancelled = true;
        future.cancel(true);
    }
}
