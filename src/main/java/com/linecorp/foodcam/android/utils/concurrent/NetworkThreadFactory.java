/*
 * Names each new thread "network-" plus a counter that starts at 1 and rises by one per thread;
 * the atomic counter keeps names distinct when threads are created concurrently.
 */
package com.linecorp.foodcam.android.utils.concurrent;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Threads of the network pool, named "network-N".
 */
final class NetworkThreadFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger(1);

    @Override
    public Thread newThread(final Runnable r) {
        return new Thread(r, "network-" + count.getAndIncrement());
    }
}
