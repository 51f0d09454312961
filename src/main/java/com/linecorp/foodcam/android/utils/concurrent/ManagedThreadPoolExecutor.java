package com.linecorp.foodcam.android.utils.concurrent;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pool executor that drops the oldest queued task when the queue is full and notifies it if it is a
 * {@link RejectableRunnable}.
 */
public class ManagedThreadPoolExecutor extends ThreadPoolExecutor {
    /**
     * Implement this to learn when the task was dropped from the queue to make room.
     */
    public interface RejectableRunnable extends Runnable {
        public void rejected();
    }

    /**
     * Replaces the default handler after super returns. Tasks given to execute are queued as they
     * are, so a dropped RejectableRunnable can be notified.
     */
    public ManagedThreadPoolExecutor(int corePoolSize, int maxiumumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> taskQUeue, ThreadFactory prioritizedThreadFactory) {
        super(corePoolSize, maxiumumPoolSize, keepAliveTime, unit, taskQUeue, prioritizedThreadFactory);
        setRejectedExecutionHandler(new QueueDiscardPolicy(this));
    }
}
