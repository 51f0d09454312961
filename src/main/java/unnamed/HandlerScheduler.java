/*
 * Runs Runnables on an Android Handler's thread. scheduleDirect posts a HandlerTask straight to
 * the handler. createWorker returns a HandlerWorker that sends each task as a Message tagged with
 * the worker, so that dispose can drop all of its pending tasks at once. Every task first passes
 * through RxPlugins.scheduleRunnable, and anything thrown while it runs goes to RxPlugins.onError.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

/**
 * Scheduler that runs tasks on the thread of an Android Handler (the main thread for
 * AndroidSchedulers.mainThread()).
 */
public final class HandlerScheduler extends Scheduler {
    private final Handler handler;

    public HandlerScheduler(Handler handler) {
        this.handler = ObjectHelper.requireNonNull(handler, "handler is null");
    }

    @Override
    public Disposable2 scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        ObjectHelper.requireNonNull(run, "run is null");
        ObjectHelper.requireNonNull(unit, "unit is null");
        run = RxPlugins.scheduleRunnable(run);
        HandlerTask task = new HandlerTask(handler, run);
        // Negative delays clamp to zero; for example, a delay of -5 ms posts with 0 ms, so the
        // task runs as soon as the queue reaches it.
        handler.postDelayed(task, Math.max(0L, unit.toMillis(delay)));
        return task;
    }

    @Override
    public Disposable2 scheduleDirect(Runnable run) {
        // Zero nanoseconds converts to 0 ms, so this posts without delay.
        return scheduleDirect(run, 0L, TimeUnit.NANOSECONDS);
    }

    @Override
    public Worker createWorker() {
        return new HandlerWorker(handler);
    }

    static final class HandlerWorker extends Worker {
        private final Handler handler;

        /**
         * Volatile, so a dispose called from another thread is seen by the checks in schedule.
         */
        private volatile boolean disposed;

        HandlerWorker(Handler handler) {
            this.handler = handler;
        }

        @Override
        public Disposable2 schedule(Runnable run, long delay, TimeUnit unit) {
            ObjectHelper.requireNonNull(run, "run is null");
            ObjectHelper.requireNonNull(unit, "unit is null");

            if (disposed) {
                // A disposed worker accepts no more work and returns the shared empty disposable.
                return EmptyQueue.INSTANCE;
            }

            run = RxPlugins.scheduleRunnable(run);

            HandlerTask task = new HandlerTask(handler, run);

            // Message.obtain with the task as its callback makes the handler run the task when the
            // message is delivered.
            Message message = Message.obtain(handler, task);
            // The worker is the message's token, so dispose removes all of its pending tasks.
            message.obj = this;

            handler.sendMessageDelayed(message, Math.max(0L, unit.toMillis(delay)));

            // Re-check in case dispose ran while the message was being sent.
            if (disposed) {
                handler.removeCallbacks(task);
                return EmptyQueue.INSTANCE;
            }

            return task;
        }

        @Override
        public void dispose() {
            disposed = true;
            // Passing this as the token removes every pending callback and message whose obj is
            // this worker.
            handler.removeCallbacksAndMessages(this);
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    static final class HandlerTask implements Runnable, Disposable2, RunnableWrapper {
        private final Handler handler;
        private final Runnable delegate;

        private volatile boolean disposed;

        HandlerTask(Handler handler, Runnable delegate) {
            this.handler = handler;
            this.delegate = delegate;
        }

        @Override
        public void run() {
            try {
                delegate.run();
            } catch (Throwable t) {
                // The error is caught so that it does not propagate out through the handler's
                // dispatch.
                RxPlugins.onError(t);
            }
        }

        @Override
        public void dispose() {
            // Removing the callback stops a task that has not run yet; a task that is already
            // running is not interrupted.
            handler.removeCallbacks(this);
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
