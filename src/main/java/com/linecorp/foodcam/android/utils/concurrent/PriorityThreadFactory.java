/*
 * Creates threads that all get the priority passed at construction; setPriority throws
 * IllegalArgumentException for values outside Thread.MIN_PRIORITY to MAX_PRIORITY.
 */
package com.linecorp.foodcam.android.utils.concurrent;

import java.util.concurrent.ThreadFactory;

public class PriorityThreadFactory implements ThreadFactory {

    private final int priority;

    public PriorityThreadFactory(int priority) {
        this.priority = priority;
    }

    @Override
    public Thread newThread(final Runnable r) {
        final Thread t = new Thread(r);
        t.setPriority(priority);
        return t;
    }
}
