/*
 * Queues runnables onto one shared background thread, each wrapped in QuietRunnable so anything it
 * throws is swallowed.
 */
package com.linecorp.foodcam.android.utils.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable runnable) {
        executor.execute(new QuietRunnable(runnable));
    }
}
