package com.linecorp.foodcam.android.utils.concurrent;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * This rejection handler will be called if the thread pool executor's work queue is full and its threads are running.
 * It handles the situation by dropping the oldest item and rescheduling.
 * 
 * In this case, the oldest runnable item will be rejected. But if that item was a
 * {@link ManagedThreadPoolExecutor.RejectableRunnable} it will have its rejected method called.
 */

class QueueDiscardPolicy extends ThreadPoolExecutor.DiscardOldestPolicy {
    QueueDiscardPolicy(ManagedThreadPoolExecutor managedThreadPoolExecutor) {}

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        // After shutdown the new task is dropped without notice.
        if (!executor.isShutdown()) {
            // Removes the oldest waiting task to make room; it never runs.
            Runnable front = (Runnable) executor.getQueue().poll();
            // If there is still no room, this policy runs again.
            executor.execute(r); // Re-run the rejected task that initiated the rejection.

            // Only queue entries that are themselves RejectableRunnable are told; a FutureTask
            // wrapping one is not.
            if (front instanceof ManagedThreadPoolExecutor.RejectableRunnable) {
                ((ManagedThreadPoolExecutor.RejectableRunnable) front).rejected(); // Notify the rejected runnable that it attempted to run and was stopped.
            }
        }
    }
}
