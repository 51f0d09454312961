/*
 * Stand-in for the rendering engine's com.linecorp.kuru.utils.SingleQueue: a one-slot queue where
 * a newer item replaces a pending one (only the latest request is run), safe across threads.
 */
package com.linecorp.kuru.utils;

import java.util.concurrent.atomic.AtomicReference;

public class SingleQueue<T> {
    private final AtomicReference<T> slot = new AtomicReference<T>();

    public void add(T item) {
        slot.set(item);
    }

    /** Takes the pending item, or null. */
    public T poll() {
        return slot.getAndSet(null);
    }

    public boolean isEmpty() {
        return slot.get() == null;
    }

    /** Runs the pending task of the queue, if any. */
    public static void run(SingleQueue<Runnable> queue) {
        Runnable runnable = queue.poll();
        if (runnable != null) {
            runnable.run();
        }
    }
}
