/*
 * Exposes a shared single-thread executor and a shared NoOpFuture, emptyFuture, which
 * CancelableTask holds as its initial future.
 */
package com.linecorp.foodcam.android.utils.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class ThreadPools {
    static {
        BackgroundTask.createThreadPool(3, 3);
    }

    public static final ExecutorService defaultExecutor = BackgroundTask.createSingleThreadExecutor();

    public static Future<Object> emptyFuture = new NoOpFuture();
}
