/*
 * Base scheduler that runs tasks on Workers it creates. Each direct schedule creates a fresh
 * worker and wraps the runnable through the RxPlugins hook. It returns a task whose disposal also
 * disposes that worker. Workers provide delayed scheduling and build periodic scheduling on top of
 * it: a PeriodicTask reschedules itself after each run and corrects for clock jumps using a drift
 * tolerance.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public abstract class Scheduler implements fo {

    /**
     * Clock movements within this window count as ordinary drift; the default is 15 minutes,
     * overridable in minutes through the system property rx2.scheduler.drift-tolerance.
     */
    static final long DRIFT_TOLERANCE_NANOS;
    static {
        DRIFT_TOLERANCE_NANOS = TimeUnit.MINUTES.toNanos(Long.getLong("rx2.scheduler.drift-tolerance", 15));
    }
    abstract public Worker createWorker();
    public Disposable2 scheduleDirect(Runnable run) {
        return schedule2(run, 0L, TimeUnit.NANOSECONDS);
    }

    public Disposable2 schedule2(Runnable run, long delay, TimeUnit unit) {
        // Each call gets its own worker, and the returned task disposes that worker, so one task
        // owns one worker.
        final Worker w = createWorker();

        final Runnable decoratedRun = RxPlugins.scheduleRunnable(run);

        ScheduledRunnable task = new ScheduledRunnable(decoratedRun, w);

        // The disposable returned by the worker is dropped; callers cancel through the task
        // instead.
        w.schedule(task, delay, unit);

        return task;
    }

    public Disposable2 scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        return schedule2(run, delay, unit);
    }

    public Disposable2 schedulePeriodicallyDirect(Runnable run, long initialDelay, long period, TimeUnit unit) {
        return schedulePeriodically(run, initialDelay, period, unit);
    }

    public Disposable2 schedulePeriodically(Runnable run, long initialDelay, long period, TimeUnit unit) {
        final Worker w = createWorker();

        Runnable decoratedRun = RxPlugins.scheduleRunnable(run);

        DisposeTask task = new DisposeTask(decoratedRun, w);

        Disposable2 d = w.schedulePeriodically(task, initialDelay, period, unit);
        // If the worker refuses the schedule and returns EmptyQueue.INSTANCE, that value is
        // returned in place of the task.
        if (d == EmptyQueue.INSTANCE) {
            return d;
        }

        return task;
    }

    public abstract static class Worker implements Disposable2 {

        public abstract Disposable2 schedule(Runnable run, long delay, TimeUnit unit);

        public Disposable2 schedule(Runnable run) {
            return schedule(run, 0L, TimeUnit.NANOSECONDS);
        }

        public Disposable2 scheduleNow(final Runnable run) {
            return schedule(run, 0L, TimeUnit.NANOSECONDS);
        }

        public Disposable2 schedulePeriodically(Runnable run, long initialDelay, long period, TimeUnit unit) {
            // first will hold the disposable of the initial run; sd starts out holding first and
            // is what callers get, so disposing sd cancels whichever run is pending.
            SequentialDisposable first = new SequentialDisposable();

            final SequentialDisposable sd = new SequentialDisposable(first);

            Runnable decoratedRun = RxPlugins.scheduleRunnable(run);

            long periodInNanoseconds = unit.toNanos(period);

            long firstNowNanoseconds = now2(TimeUnit.NANOSECONDS);
            // The start is an absolute time on this worker's clock; at now 1,000 ms with an
            // initialDelay of 500 ms it is 1,500,000,000 ns.
            long firstStartInNanoseconds = firstNowNanoseconds + unit.toNanos(initialDelay);

            PeriodicTask task = new PeriodicTask(firstStartInNanoseconds, decoratedRun, firstNowNanoseconds, sd, periodInNanoseconds);

            // Only the first run uses the caller's delay; every later run is rescheduled by
            // PeriodicTask itself.
            Disposable2 d = schedule(task, initialDelay, unit);
            if (d == EmptyQueue.INSTANCE) {
                return d;
            }
            DisposableHelper.set(first, d);

            return sd;
        }

        final class PeriodicTask implements Runnable, RunnableWrapper {
        	final Runnable runnable;
        	final SequentialDisposable firstTask;
            final long periodInNanoseconds;
            long count;
            /**
             * Clock reading at the previous run, used to detect jumps between runs.
             */
            long lastNowNanoseconds;
            /**
             * Base time from which run n is placed at start + n × period, so per-run delays don't
             * add up.
             */
            long startInNanoseconds;

            PeriodicTask(final long firstStartInNanoseconds, final Runnable runnable, final long firstNowNanoseconds, final SequentialDisposable firstTask, final long periodInNanoseconds) {
                this.runnable = runnable;
                this.firstTask = firstTask;
                this.periodInNanoseconds = periodInNanoseconds;
                this.lastNowNanoseconds = firstNowNanoseconds;
                this.startInNanoseconds = firstStartInNanoseconds;
            }

            @Override
            public void run() {
                runnable.run();

                // Once sd has been disposed, the task stops rescheduling itself.
                if (firstTask.get() != DisposableHelper.DISPOSED) {
                    long nextTick;

                    long nowNanoseconds = now2(TimeUnit.NANOSECONDS);
                    // Normal case: the clock has not gone back by more than the tolerance and has
                    // not advanced more than one period plus the tolerance. With start 10 s,
                    // period 1 s and count 0, the next tick is 11 s even if this run was late.
                    if (nowNanoseconds + DRIFT_TOLERANCE_NANOS >= lastNowNanoseconds
                            && nowNanoseconds < lastNowNanoseconds + periodInNanoseconds + DRIFT_TOLERANCE_NANOS) {

                        nextTick = startInNanoseconds + (++count * periodInNanoseconds);
                    } else {

                        // After a jump, timing restarts from now: the next tick is one period
                        // ahead, and start is rebased so that start + count × period still equals
                        // nextTick.
                        nextTick = nowNanoseconds + periodInNanoseconds;

                        startInNanoseconds = nextTick - (periodInNanoseconds * (++count));
                    }
                    lastNowNanoseconds = nowNanoseconds;

                    // The delay is measured from the clock reading just taken; nextTick 11 s at
                    // now 10.2 s schedules the next run in 0.8 s.
                    firstTask.replace(schedule(this, nextTick - nowNanoseconds, TimeUnit.NANOSECONDS));
                }
            }
        }

        public long now2(TimeUnit unit) {
            // Wall-clock time in milliseconds converted to the requested unit; it moves when the
            // system time changes, which is what the drift check in PeriodicTask detects.
            return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }

    }

    static final class ScheduledRunnable implements Disposable2, Runnable, RunnableWrapper {
    	final Runnable runnable;
    	final Worker worker;

        /**
         * Set only while run is executing, so dispose can tell whether it is being called from
         * inside the task.
         */
        Thread runnerThread;

        ScheduledRunnable(Runnable runnable, Worker worker) {
            this.runnable = runnable;
            this.worker = worker;
        }

        @Override
        public void run() {
            runnerThread = Thread.currentThread();
            try {
                runnable.run();
            } finally {
                // Once the runnable finishes or throws, its worker is disposed, so each direct
                // task releases its worker.
                dispose();
                runnerThread = null;
            }
        }

        @Override
        public void dispose() {
            // When called on the running thread and the worker is a NewThreadWorker, shutdown is
            // used instead of dispose.
            if (runnerThread == Thread.currentThread() && worker instanceof NewThreadWorker) {
                ((NewThreadWorker)worker).shutdown();
            } else {
                worker.dispose();
            }
        }

    }

    static class DisposeTask implements Disposable2, Runnable, RunnableWrapper {

        final Runnable runnable;

        final Worker worker;

        /**
         * volatile so that a dispose on another thread is seen by the next run.
         */
        volatile boolean disposed;

        DisposeTask(Runnable runnable, Worker worker) {
            this.runnable = runnable;
            this.worker = worker;
        }

        @Override
        public void run() {
            // A task disposed before it runs does nothing.
            if (disposed) {
                return;
            }

            try {
                runnable.run();
            } catch (Throwable e) {
                // throwIfFatal is called first; any other error disposes the worker, stopping
                // later periodic runs, and is rethrown wrapped.
                MediaUtils.throwIfFatal(e);
                worker.dispose();
                throw ExceptionHelper.wrap(e);
            }
        }

        @Override
        public void dispose() {
            disposed = true;
            worker.dispose();
        }
    }
}
