/*
 * Runs scheduled work synchronously. Each worker waits out any delay by sleeping the calling
 * thread, then runs the task before schedule returns. A disposed worker skips new tasks. An
 * interrupted sleep restores the interrupt flag, reports the exception through RxPlugins.onError
 * and drops the task.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Runs every task at once on the calling thread (delays are waited out on that thread).
 */
public final class ImmediateScheduler extends Scheduler {

    public static final ImmediateScheduler INSTANCE = new ImmediateScheduler();

    @Override
    public Worker createWorker() {
        return new ImmediateWorker();
    }

    static final class ImmediateWorker extends Worker {
        /**
         * Volatile, so a dispose from another thread is seen by the next schedule call.
         */
        volatile boolean disposed;

        @Override
        public Disposable2 schedule(Runnable run, long delay, TimeUnit unit) {
            if (disposed) {
                return EmptyQueue.INSTANCE;
            }
            if (delay > 0) {
                try {
                    unit.sleep(delay);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    RxPlugins.onError(e);
                    return EmptyQueue.INSTANCE;
                }
            }
            // The runnable returned by RxPlugins.scheduleRunnable is the one that runs. Every path
            // returns the same shared EmptyQueue.INSTANCE.
            RxPlugins.scheduleRunnable(run).run();
            return EmptyQueue.INSTANCE;
        }

        @Override
        public void dispose() {
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
