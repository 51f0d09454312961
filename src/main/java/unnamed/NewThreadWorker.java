/*
 * Scheduler worker backed by one ScheduledExecutorService from ExecutorFactory. Each scheduling
 * method wraps the task through RxPlugins.scheduleRunnable. It submits the task at once when the
 * delay is zero or less, otherwise schedules it, and stores the Future in the returned handle so
 * that handle can cancel it. After dispose or shutdown, schedule returns EmptyQueue.INSTANCE
 * without running anything. Executor rejections are passed to RxPlugins.onError instead of being
 * thrown.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Worker that runs its tasks on its own scheduled executor.
 */
public class NewThreadWorker extends Scheduler.Worker implements Disposable2 {

    private final ScheduledExecutorService executor;
    /**
     * Volatile so that schedule calls on other threads see a dispose. It is set once, by dispose
     * or by shutdown.
     */
    volatile boolean disposed;

    public NewThreadWorker(ThreadFactory factory) {
        executor = ExecutorFactory.create(factory);
    }

    @Override
    public Disposable2 schedule(Runnable run) {
        if (disposed) {
            return EmptyQueue.INSTANCE;
        }

        return scheduleActual(run, 0, null, null);
    }

    @Override
    public Disposable2 schedule(Runnable run, long delayTime, TimeUnit unit) {
        if (disposed) {
            return EmptyQueue.INSTANCE;
        }

        return scheduleActual(run, delayTime, unit, null);
    }

    /**
     * Schedules the actual task on the executor service.
     * <p>If the schedule is rejected, the task is removed from the parent and
     * the rejection is forwarded to the global error handler.
     * @param run the runnable to run
     * @param delayTime the initial delay
     * @param unit the delay unit
     * @param parent the optional tracker parent to add this task to
     * @return the new Disposable
     */
    public CancellableTask scheduleActual(final Runnable run, long delayTime, TimeUnit unit, ItemFilter parent) {

        Runnable decoratedRun = RxPlugins.scheduleRunnable(run);

        final CancellableTask cancellable = new CancellableTask(decoratedRun, parent);

        if (parent != null) {
            // When the parent refuses the task, it is returned without ever being submitted, so it
            // never runs.
            if (!parent.add(cancellable)) {
                return cancellable;
            }
        }

        Future<?> future;
        try {
            if (delayTime <= 0) {
                // The cast selects the Callable overloads of submit and schedule.
                future = executor.submit((Callable<Object>)cancellable);
            } else {
                future = executor.schedule((Callable<Object>)cancellable, delayTime, unit);
            }
            cancellable.setFuture(future);
        } catch (RejectedExecutionException ex) {
            if (parent != null) {
                // The parent drops a task that will never run, but the handle is still returned to
                // the caller.
                parent.remove(cancellable);
            }
            RxPlugins.onError(ex);
        }

        return cancellable;
    }

    @Override
    public void dispose() {
        if (!disposed) {
            disposed = true;
            // shutdownNow interrupts running tasks and discards queued ones; shutdown below lets
            // already submitted tasks finish.
            executor.shutdownNow();
        }
    }

    public Disposable2 scheduleTask(Runnable run, long initialDelay, TimeUnit unit) {
        ScheduledRunnable sr = new ScheduledRunnable(RxPlugins.scheduleRunnable(run));

        Future<?> f;
        try {
            if (initialDelay <= 0) {
                f = executor.submit(sr);
            } else {
                f = executor.schedule(sr, initialDelay, unit);
            }
            sr.setFuture(f);
        } catch (RejectedExecutionException ex) {
            RxPlugins.onError(ex);
            return EmptyQueue.INSTANCE;
        }

        return sr;
    }

    public void shutdown() {
        if (!disposed) {
            disposed = true;
            executor.shutdown();
        }
    }

    public Disposable2 scheduleTaskAtFixedRate(Runnable run, long initialDelay, long period, TimeUnit unit) {
        Runnable decoratedRun = RxPlugins.scheduleRunnable(run);
        // scheduleAtFixedRate rejects a non-positive period with IllegalArgumentException. Such
        // periods instead go to a ScheduledTask that holds the executor and the first Future.
        if (period <= 0L) {
            ScheduledTask periodicTask = new ScheduledTask(decoratedRun, executor);

            Future<?> f;
            try {
                if (initialDelay <= 0) {
                    f = executor.submit(periodicTask);
                } else {
                    f = executor.schedule(periodicTask, initialDelay, unit);
                }
                periodicTask.setFirst(f);
            } catch (RejectedExecutionException ex) {
                RxPlugins.onError(ex);
                return EmptyQueue.INSTANCE;
            }

            return periodicTask;
        }

        ThreadTrackedTask sr = new ThreadTrackedTask(decoratedRun);
        Future<?> f;
        try {
            // A positive period uses the executor's own fixed-rate scheduling, starting after
            // initialDelay.
            f = executor.scheduleAtFixedRate(sr, initialDelay, period, unit);
            sr.setFuture(f);
        } catch (RejectedExecutionException ex) {
            RxPlugins.onError(ex);
            return EmptyQueue.INSTANCE;
        }

        return sr;
    }
}
