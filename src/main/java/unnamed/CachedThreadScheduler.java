/*
 * Hands out scheduler workers that run tasks on pooled thread workers and put those threads back
 * in the pool when disposed. createWorker wraps the current ExpiringPool in an EventWorker, which
 * takes an idle CachedWorker from the pool or makes a new one. Disposing the EventWorker stamps
 * that thread worker with an expiry time and queues it again. The pool's evictor thread wakes
 * every keep-alive period and disposes idle workers whose expiry has passed, and a shut-down pool
 * hands out only the already disposed SHUTDOWN_WORKER.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class CachedThreadScheduler extends Scheduler {
    private static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;
    /**
     * Disposed during class initialisation, so an EventWorker built on a shut-down pool gets a
     * worker that is already disposed.
     */
    static final CachedWorker SHUTDOWN_WORKER = new CachedWorker(new NamedThreadFactory("RxCachedThreadSchedulerShutdown"));
    static final NamedThreadFactory WORKER_THREAD_FACTORY;
    static final NamedThreadFactory EVICTOR_THREAD_FACTORY;
    static final ExpiringPool NONE;
    final ThreadFactory threadFactory;
    /**
     * Holds the shut-down NONE sentinel until the constructor swaps in a live pool.
     */
    final AtomicReference<ExpiringPool> pool;

    static final class EventWorker extends Scheduler.Worker {
        final AtomicBoolean disposed = new AtomicBoolean();
        private final ExpiringPool pool;
        private final CompositeDisposable tasks;
        private final CachedThreadScheduler.CachedWorker threadWorker;

        EventWorker(ExpiringPool pool) {
            this.pool = pool;
            this.tasks = new CompositeDisposable();
            this.threadWorker = pool.get();
        }

        @Override
        public void dispose() {
            // The compare-and-set lets only the first dispose call clear the tasks and release the
            // thread worker, so repeated or concurrent calls cannot queue the same worker twice.
            if (this.disposed.compareAndSet(false, true)) {
                this.tasks.dispose();
                this.pool.release(this.threadWorker);
            }

        }

        @Override
        public Disposable2 schedule(Runnable action, long delayTime, TimeUnit unit) {
            // Once this worker is disposed, EmptyQueue.INSTANCE comes back and nothing is
            // scheduled; otherwise the task goes to the thread worker along with this worker's
            // task composite.
            return this.tasks.isDisposed()
                    ? EmptyQueue.INSTANCE
                    : this.threadWorker.scheduleActual(action, delayTime, unit, this.tasks);
        }
    }

    static final class CachedWorker extends NewThreadWorker {
        private long expirationTime = 0;

        CachedWorker(ThreadFactory threadFactory) {
            super(threadFactory);
        }

        public long getExpirationTime() {
            return this.expirationTime;
        }

        public void setExpirationTime(long expirationTime) {
            this.expirationTime = expirationTime;
        }
    }

    static final class ExpiringPool implements Runnable {
        private final long keepAliveNanos;
        private final ConcurrentLinkedQueue<CachedWorker> expiringWorkers;
        final CompositeDisposable allWorkers;
        private final ThreadFactory threadFactory;
        private final ScheduledExecutorService evictor;
        private final Future<?> evictorTask;

        ExpiringPool(long keepAlive, TimeUnit keepAliveUnit, ThreadFactory threadFactory) {
            // A null unit gives a zero keep-alive and no evictor; the default 60 seconds becomes
            // 60,000,000,000 ns.
            this.keepAliveNanos = keepAliveUnit != null ? keepAliveUnit.toNanos(keepAlive) : 0;
            this.expiringWorkers = new ConcurrentLinkedQueue<>();
            this.allWorkers = new CompositeDisposable();
            this.threadFactory = threadFactory;
            ScheduledExecutorService evictor = null;
            ScheduledFuture<?> task = null;

            if (keepAliveUnit != null) {
                evictor = Executors.newScheduledThreadPool(1, EVICTOR_THREAD_FACTORY);
                task = evictor.scheduleWithFixedDelay(this, this.keepAliveNanos, this.keepAliveNanos, TimeUnit.NANOSECONDS);
            }

            this.evictor = evictor;
            this.evictorTask = task;
        }

        void release(CachedWorker threadWorker) {
            // A worker released at time T becomes evictable at T plus the keep-alive, 60 s by
            // default.
            threadWorker.setExpirationTime(System.nanoTime() + this.keepAliveNanos);
            this.expiringWorkers.offer(threadWorker);
        }

        CachedThreadScheduler.CachedWorker get() {
            if (this.allWorkers.isDisposed()) {
                return SHUTDOWN_WORKER;
            }
            // poll can return null if another thread drained the queue after the isEmpty check, so
            // the loop checks again instead of returning null.
            while (!this.expiringWorkers.isEmpty()) {
                CachedThreadScheduler.CachedWorker cachedWorker = this.expiringWorkers.poll();
                if (cachedWorker != null) {
                    return cachedWorker;
                }
            }

            CachedThreadScheduler.CachedWorker w = new CachedThreadScheduler.CachedWorker(this.threadFactory);
            this.allWorkers.add(w);
            return w;
        }

        long now() {
            return System.nanoTime();
        }

        @Override
        public void run() {
            if (!this.expiringWorkers.isEmpty()) {
                long currentTimestamp = this.now();

                // The queue is FIFO and each release adds the same keep-alive to a later time, so
                // expiry times rise along the queue and the scan stops at the first worker still
                // alive.
                for (CachedThreadScheduler.CachedWorker cachedWorker : this.expiringWorkers) {
                    if (cachedWorker.getExpirationTime() <= currentTimestamp) {
                        // A worker is disposed only if this pass removed it from both the queue
                        // and the registry, so one that a concurrent get just took is left alone.
                        if (this.expiringWorkers.remove(cachedWorker) && this.allWorkers.removeItem(cachedWorker)) {
                            cachedWorker.dispose();
                        }
                    } else {
                        return;
                    }
                }

            }
        }

        void shutdown() {
            this.allWorkers.dispose();
            if (this.evictorTask != null) {
                this.evictorTask.cancel(true);
            }

            if (this.evictor != null) {
                this.evictor.shutdownNow();
            }

        }
    }

    public CachedThreadScheduler() {
        this.threadFactory = WORKER_THREAD_FACTORY;
        this.pool = new AtomicReference<>(NONE);
        ExpiringPool update = new ExpiringPool(60L, KEEP_ALIVE_UNIT, this.threadFactory);
        // If the swap from NONE does not happen, the new pool is shut down so its evictor thread
        // does not keep running.
        if (!this.pool.compareAndSet(NONE, update)) {
            update.shutdown();
        }

    }

    @Override
    public Scheduler.Worker createWorker() {
        return new EventWorker(this.pool.get());
    }

    static {
        SHUTDOWN_WORKER.dispose();
        // Priority comes from the rx2.io-priority system property, default 5, clamped to 1..10,
        // e.g. 12 becomes 10 and 0 becomes 1.
        int priority = Math.max(1, Math.min(10, Integer.getInteger("rx2.io-priority", 5)));
        WORKER_THREAD_FACTORY = new NamedThreadFactory("RxCachedThreadScheduler", priority);
        EVICTOR_THREAD_FACTORY = new NamedThreadFactory("RxCachedWorkerPoolEvictor", priority);
        // NONE has no evictor and is shut down at once, so get on it returns SHUTDOWN_WORKER.
        NONE = new ExpiringPool(0L, null, WORKER_THREAD_FACTORY);
        NONE.shutdown();
    }
}
