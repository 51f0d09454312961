package com.linecorp.foodcam.android.utils.concurrent;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.DebugFlag;
import unnamed.Logger;

/**
 * android.os.AsyncTask 와 같은 방식으로 동작하지만 자체 Executor 를 사용한다.
 * 큐가 가득 차면 가장 오래된 작업을 버리고 {@link Rejectable} 로 알려준다.
 *
 */
public abstract class BackgroundTask<Params, Progress, Result> implements Rejectable {
    /**
     * Single-thread {@link Executor} used by default.
     */
    public static final ExecutorService THREAD_POOL_EXECUTOR;

    /**
     * Fixed pool of size threads and capacity waiting tasks. With createThreadPool(3, 3), 3 tasks
     * run and 3 wait; a 7th submission drops the oldest waiting task.
     */
    public static ExecutorService createThreadPool(int size, int capacity) {
        return new ThreadPoolExecutor(size, size, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(
                capacity), poolThreadFactory, rejectionHandler);
    }

    /**
     * One thread and up to 10 waiting tasks. A submission while the thread is busy and 10 tasks
     * wait drops the oldest of them.
     */
    public static ExecutorService createSingleThreadExecutor() {
        return new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(10),
                threadFactory, rejectionHandler);
    }

    /**
     * Static fields initialise in text order. This handler and the thread factories must stay
     * above the static block that builds the executors, or construction throws
     * NullPointerException.
     */
    private static DiscardOldestRejectionHandler rejectionHandler = new DiscardOldestRejectionHandler();

    /**
     * Work queue of the multi-threaded {@link ThreadPoolExecutor}.
     */
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(10);

    /**
     * 5 core threads; more, up to 128, start only once its 10-slot queue is full.
     */
    private static final Executor threadPoolExecutor;

    static final Logger LOG = new Logger("food");

    /**
     * Creates the threads of the multi-threaded pools.
     */
    private static final ThreadFactory poolThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(final Runnable r) {
            // Thread numbers start at 1 and are shared by every pool using this factory.
            return new Thread(r, "pool thread #" + mCount.getAndIncrement());
        }
    };

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(final Runnable r) {
            // Thread numbers start at 1 and are shared by every executor using this factory.
            return new Thread(r, "background thread #" + mCount.getAndIncrement());
        }
    };

    static {
        // Initialize a fixed size thread pool using our custom thread
        // factory and rejection handler and using a queue as the
        // the work queue.
        threadPoolExecutor = new ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS, workQueue,
                poolThreadFactory, rejectionHandler);

        // Initialize the serial executor with our custom thread pool
        // configuration instead of using the default.
        THREAD_POOL_EXECUTOR = createSingleThreadExecutor();
    }

    /**
     * This rejection handler will be called if the thread pool executor's work queue is full and its threads are
     * running. It handles the situation by dropping the oldest item and rescheduling.
     *
     * In this case, the oldest runnable item will be rejected. But if that item was a {@link Rejectable}, it will
     * have its rejected method called.
     */
    static class DiscardOldestRejectionHandler implements RejectedExecutionHandler {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            // After shutdown the new task is dropped without notice.
            if (!executor.isShutdown()) {
                // Makes room by removing the oldest waiting task, which then never runs. It is
                // null if the queue was empty.
                Runnable front = (Runnable) executor.getQueue().poll();
                // If there is still no room, this handler runs again.
                executor.execute(r); // Re-run the rejected task that initiated the rejection.

                if (DebugFlag.isDebug()) {
                    LOG.warn("rejectedExecution " + front);
                }
                // A null front fails instanceof, so it gets no notice.
                if (front instanceof Rejectable) {
                    ((Rejectable) front).rejected(); // Notify the rejected runnable that it attempted to run and was
                }
                // stopped.
            }
        }
    }

    /**
     * Passes the rejection on to the given {@link Rejectable}.
     */
    static class RejectableFutureTask<V> extends FutureTask<V> implements Rejectable {
        /**
         * For TaskFuture this is the owning BackgroundTask.
         */
        public Rejectable rejectable;

        public RejectableFutureTask(Callable<V> c, Rejectable rejectable) {
            super(c);
            this.rejectable = rejectable;
        }

        @Override
        public void rejected() {
            rejectable.rejected();
        }
    }

    /**
     * Holds the task with either its single result or its progress values.
     */
    private static class ResultMessage<Data> {
        @SuppressWarnings("rawtypes")
        final BackgroundTask mTask;
        final Data[] mData;

        ResultMessage(@SuppressWarnings("rawtypes") BackgroundTask task, Data... d) {
            mTask = task;
            mData = d;
        }
    }

    /**
     * Created in a static field and bound to the main looper, so all callbacks run on the main
     * thread whichever thread first loads BackgroundTask.
     */
    private static class InternalHandler extends Handler {
        InternalHandler() {
            super(android.os.Looper.getMainLooper());
        }

        @SuppressWarnings({ "unchecked", "rawtypes" })
        @Override
        public void handleMessage(Message msg) {
            ResultMessage result = (ResultMessage) msg.obj;
            switch (msg.what) {
            case MESSAGE_POST_RESULT:
                // A cancelled future gets onCancelled instead of onPostExecute, even if the worker
                // had already produced a result.
                if (result.mTask.mFuture.isCancelled()) {
                    result.mTask.onCancelled();
                } else {
                    // There is only one result
                    result.mTask.onPostExecute(result.mData[0]);
                }
                // Set after the callback, so any later executeOnExecutor call throws.
                result.mTask.mStatus = AsyncTask.Status.FINISHED;
                break;
            case MESSAGE_POST_PROGRESS:
                result.mTask.onProgressUpdate(result.mData);
                break;
            }
        }
    }

    static abstract class WorkerBase<Params, Result> implements Callable<Result> {
        Params[] mParams;
    }

    private static final int MESSAGE_POST_RESULT = 0x1;
    private static final int MESSAGE_POST_PROGRESS = 0x2;
    private static final InternalHandler handler = new InternalHandler();

    private final WorkerBase<Params, Result> mWorker;
    private final FutureTask<Result> mFuture;
    private volatile AsyncTask.Status mStatus = AsyncTask.Status.PENDING;
    /**
     * Set by TaskWorker when the work starts; TaskFuture.done reads it so a result is posted only
     * once.
     */
    final AtomicBoolean mTaskInvoked = new AtomicBoolean();

    public BackgroundTask() {
        mWorker = new TaskWorker(this);

        // The task is its own Rejectable, so when the queued future is dropped, rejected() is
        // called on this task.
        mFuture = new TaskFuture(this, mWorker, this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void rejected() {

    }

    /**
     * Hands the result to the handler's thread; the result callbacks never run on the worker
     * thread.
     */
    final Result postResult(Result result) {
        @SuppressWarnings("unchecked")
        Message message = handler.obtainMessage(MESSAGE_POST_RESULT,
                new ResultMessage<Result>(this, result));
        message.sendToTarget();
        return result;
    }

    /**
     * Whether or not the worker has started, onCancelled follows instead of onPostExecute.
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return mFuture.cancel(mayInterruptIfRunning);
    }

    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params... params);

    protected abstract void onCancelled();

    protected abstract void onPostExecute(Result result);

    protected void onProgressUpdate(Progress... values) {
    }

    /**
     * Only a PENDING task may run, and only once. onPreExecute runs on the calling thread before
     * queueing. If exec.execute throws, the status stays RUNNING.
     */
    public final BackgroundTask<Params, Progress, Result> executeOnExecutor(Executor exec, Params... params) {
        if (mStatus != AsyncTask.Status.PENDING) {
            switch (mStatus) {
            case RUNNING:
                throw new IllegalStateException("Cannot executeOnMultiThreaded task:"
                        + " the task is already running.");
            case FINISHED:
                throw new IllegalStateException("Cannot executeOnMultiThreaded task:"
                        + " the task has already been executed " + "(a task can be executed only once)");
            default:
                break;
            }
        }

        // Set before onPreExecute, so a second call from inside it throws.
        mStatus = AsyncTask.Status.RUNNING;

        onPreExecute();

        // Set before queueing, so the pool thread sees the params when the worker reads them.
        mWorker.mParams = params;
        exec.execute(mFuture);

        return this;
    }

}
