/*
 * Schedules work on a fixed pool of NewThreadWorker-based workers, handing them out round-robin.
 * The static setup sizes the pool from the processor count or a system property, and builds the
 * shared thread factory with a clamped priority. It also prepares an already-disposed worker for
 * pools that have no workers. The constructor swaps the empty NONE pool for a real one through the
 * AtomicReference. createWorker wraps a pool worker in a ComputationWorker that tracks its own
 * tasks, so disposing it cancels only those tasks; the direct-schedule methods go straight to a
 * pool worker.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class ComputationScheduler extends Scheduler
        implements WorkerPoolSupport {
    static final ComputationThreadWorker SHUTDOWN_WORKER;
    final AtomicReference<ComputationScheduler.ComputationPool> pool;
    final ThreadFactory threadFactory;
    static final int DEFAULT_POOL_SIZE;
    static final NamedThreadFactory THREAD_FACTORY;
    static final ComputationScheduler.ComputationPool NONE;

    static {
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        int configuredThreads = Integer.getInteger("rx2.computation-threads", 0);
        int poolSize;
        // The property is honoured only in the range 1 to availableProcessors; with 8 processors,
        // a value of 4 gives 4, while 0, an unset property or 16 all give 8.
        if (configuredThreads > 0 && configuredThreads <= availableProcessors) {
            poolSize = configuredThreads;
        } else {
            poolSize = availableProcessors;
        }

        DEFAULT_POOL_SIZE = poolSize;
        SHUTDOWN_WORKER = new ComputationScheduler.ComputationThreadWorker(new NamedThreadFactory("RxComputationShutdown"));
        // Disposed at once; getWorker returns this instance whenever a pool has size 0.
        SHUTDOWN_WORKER.dispose();
        int priority = Integer.getInteger("rx2.computation-priority", 5);
        // Clamps the priority to 1..10, so 15 becomes 10, 0 becomes 1, and the default is 5.
        int clampedPriority = Math.max(1, Math.min(10, priority));
        THREAD_FACTORY = new NamedThreadFactory("RxComputationThreadPool", clampedPriority, true);
        // NONE has zero workers and is the initial value of every scheduler's pool reference.
        NONE = new ComputationScheduler.ComputationPool(0, THREAD_FACTORY);
        ComputationScheduler.ComputationThreadWorker[] noneWorkers = NONE.workers;
        int count = noneWorkers.length;

        for (int i = 0; i < count; ++i) {
            ComputationScheduler.ComputationThreadWorker worker = noneWorkers[i];
            worker.dispose();
        }
    }

    public ComputationScheduler() {
        this.threadFactory = THREAD_FACTORY;
        this.pool = new AtomicReference<>(NONE);
        ComputationScheduler.ComputationPool newPool = new ComputationScheduler.ComputationPool(DEFAULT_POOL_SIZE, this.threadFactory);
        // The swap succeeds only while the reference still holds NONE; otherwise the new pool's
        // workers are disposed so they are not left running.
        if (!this.pool.compareAndSet(NONE, newPool)) {
            newPool.shutdown();
        }

    }

    @Override
    public Worker createWorker() {
        // Each call takes the next pool worker in turn, so tasks from one ComputationWorker all
        // share that single thread worker.
        return new ComputationScheduler.ComputationWorker((this.pool.get()).getWorker());
    }

    @Override
    public Disposable2 scheduleDirect(Runnable runnable, long delay, TimeUnit unit) {
        // Direct scheduling bypasses any ComputationWorker, so the returned Disposable2 is the
        // only handle for cancelling the task.
        return (this.pool.get()).getWorker().scheduleTask(runnable, delay, unit);
    }

    @Override
    public Disposable2 schedulePeriodicallyDirect(Runnable runnable, long initialDelay, long period, TimeUnit unit) {
        return (this.pool.get()).getWorker().scheduleTaskAtFixedRate(runnable, initialDelay, period, unit);
    }


    static final class ComputationPool
            implements WorkerPoolSupport {
        final int poolSize;
        final ComputationThreadWorker[] workers;
        /**
         * Counts the workers handed out so far; with poolSize 4, successive calls return workers
         * 0, 1, 2, 3, 0, 1 and so on.
         */
        long roundRobinIndex;

        ComputationPool(int poolSize, ThreadFactory factory) {
            this.poolSize = poolSize;
            this.workers = new ComputationScheduler.ComputationThreadWorker[poolSize];

            for (int i = 0; i < poolSize; ++i) {
                this.workers[i] = new ComputationScheduler.ComputationThreadWorker(factory);
            }

        }

        public ComputationThreadWorker getWorker() {
            int size = this.poolSize;
            // An empty pool returns the disposed shutdown worker, which also avoids a modulo by
            // zero below.
            if (size == 0) {
                return ComputationScheduler.SHUTDOWN_WORKER;
            } else {
                ComputationScheduler.ComputationThreadWorker[] workers = this.workers;
                long index = this.roundRobinIndex;
                this.roundRobinIndex = 1 + index;
                return workers[(int) (index % size)];
            }
        }

        /**
         * Disposes every worker in the pool; used when a newly built pool loses the swap in the
         * constructor.
         */
        public void shutdown() {
            ComputationScheduler.ComputationThreadWorker[] workers = this.workers;
            int count = workers.length;

            for (int i = 0; i < count; ++i) {
                ComputationScheduler.ComputationThreadWorker worker = workers[i];
                worker.dispose();
            }

        }
    }

    static final class ComputationWorker extends Worker {
        /**
         * serial collects immediate tasks and timedTasks collects delayed ones; compositeTasks
         * holds both, so one dispose cancels all of this worker's tasks while the shared thread
         * worker keeps running.
         */
        private final CompositeDisposable serial;
        private final CompositeDisposable timedTasks;
        private final CompositeDisposable compositeTasks;
        private final ComputationScheduler.ComputationThreadWorker threadWorker;
        volatile boolean disposed;

        ComputationWorker(ComputationScheduler.ComputationThreadWorker threadWorker) {
            this.threadWorker = threadWorker;
            this.serial = new CompositeDisposable();
            this.timedTasks = new CompositeDisposable();
            this.compositeTasks = new CompositeDisposable();
            this.compositeTasks.add(this.serial);
            this.compositeTasks.add(this.timedTasks);
        }

        @Override
        public void dispose() {
            // The flag makes dispose take effect only once and makes later schedule calls return
            // EmptyQueue.INSTANCE.
            if(!this.disposed) {
                this.disposed = true;
                this.compositeTasks.dispose();
            }

        }

        @Override
        public Disposable2 scheduleNow(Runnable runnable) {
            // An immediate task is a zero-millisecond delay tracked in serial; a delayed task goes
            // into timedTasks.
            return this.disposed ? EmptyQueue.INSTANCE : this.threadWorker.scheduleActual(runnable, 0L, TimeUnit.MILLISECONDS, this.serial);
        }

        @Override
        public Disposable2 schedule(Runnable runnable, long delay, TimeUnit unit) {
            return this.disposed ? EmptyQueue.INSTANCE : this.threadWorker.scheduleActual(runnable, delay, unit, this.timedTasks);
        }
    }

    static final class ComputationThreadWorker extends NewThreadWorker {

        ComputationThreadWorker(ThreadFactory factory) {
            super(factory);
        }
    }
}
