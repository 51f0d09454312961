/*
 * Holds shared executors: single-thread executors for disk, log and io work, a small pool for
 * single tasks, and the NETWORK pool built in the static block, whose full queue drops its oldest
 * waiting task.
 */
package com.linecorp.foodcam.android.utils.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NetworkExecutors {

    public static final Executor diskExecutor = Executors.newSingleThreadExecutor(new DiskThreadFactory());
    public static final ExecutorService NETWORK;
    @SuppressWarnings("unused")
    private static final Executor logExecutor = Executors.newSingleThreadExecutor(new LogThreadFactory());

    @SuppressWarnings("unused")
    private static final Executor ioExecutor = Executors.newSingleThreadExecutor(new IoThreadFactory());
    /**
     * Keeps 2 core threads and adds threads up to 11 only once its 12-slot queue is full; past
     * that, the default policy refuses tasks with an exception.
     */
    private static final Executor singleTaskExcutor = new ThreadPoolExecutor(2, 11, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(12), new SingleTaskThreadFactory());

    @SuppressWarnings("unused")
    private static final String CLASS_NAME = NetworkExecutors.class.getName();

    static {
        int maxNetworkThread = 5;
        int maxHttpCallCount = 11;

        try {
            Math.round(Runtime.getRuntime().availableProcessors() / 2.0f);
        } catch (Exception e) {
        }

        // Five core threads, up to 11; extra threads start only once the 12-slot queue is full.
        NETWORK = new ManagedThreadPoolExecutor(maxNetworkThread, maxHttpCallCount, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(12), new NetworkThreadFactory());
    }
}
