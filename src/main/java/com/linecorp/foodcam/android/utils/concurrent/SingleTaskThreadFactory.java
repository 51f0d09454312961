package com.linecorp.foodcam.android.utils.concurrent;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Threads of the single-task pool, named "single-task-N" and run at background priority.
 */
final class SingleTaskThreadFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger(1);

    @Override
    public Thread newThread(final Runnable r) {
        final Thread t = new Thread(r, "single-task-" + count.getAndIncrement());
        t.setPriority(Thread.MIN_PRIORITY + 1);
        return t;
    }
}
