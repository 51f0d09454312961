/*
 * A blocking Future over an image load. It gives the request a fixed width and height and records
 * the outcome when the listener-style onResourceReady or onLoadFailed overload fires. get then
 * blocks on this object's monitor until a result, failure, cancellation or timeout. Every state
 * change and wait is synchronized on the instance, and Waiter wraps notifyAll and wait. Cancelling
 * with interruption posts this object to the handler, whose run clears the request and drops it.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class RequestFutureTarget<R> implements Target2<R>, ImageLoadListener<R>, Runnable {

    /**
     * A single waiter shared by all instances, which is workable because waiting and notifying
     * always use the target object's own monitor.
     */
    private static final Waiter DEFAULT_WAITER = new Waiter();

    private final Handler handler;
    private final int width;
    private final int height;
    /**
     * The public constructor always sets this to true, so a blocking get off a background thread
     * is rejected.
     */
    private final boolean checkBackgroundThread;
    private final Waiter waiter;

    @Nullable
    private R resource;
    @Nullable
    private Request2 request;
    @Nullable
    private LoadException exception;
    /**
     * Three terminal flags. isDone becomes true once any of them is set, and they are read and
     * written only under the instance lock.
     */
    private boolean resultReady;
    private boolean loadFailed;
    private boolean cancelled;

    public RequestFutureTarget(Handler mainHandler, int width, int height) {
        this.handler = mainHandler;
        this.width = width;
        this.height = height;
        this.checkBackgroundThread = true;
        this.waiter = DEFAULT_WAITER;
    }

    /**
     * Reports the fixed size immediately. The cast requires the callback to be a SizeReadyRequest,
     * or a ClassCastException follows.
     */
    @Override
    public void getSize(@NonNull SizeCallback cb) {
        ((SizeReadyRequest) cb).onSizeReady(width, height);
    }

    @Override
    public void removeCallback(@NonNull SizeCallback cb) {
        //do nothing
    }

    @Override
    public void setRequest(@Nullable Request2 request) {
        this.request = request;
    }

    @Nullable
    @Override
    public Request2 getRequest() {
        return request;
    }

    @Override
    public void onStart() {
        // do nothing
    }

    @Override
    public void onStop() {
        // do nothing
    }

    @Override
    public void onDestroy() {
        // do nothing
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        // do nothing
    }

    @Override
    public synchronized void onLoadFailed(@Nullable Drawable errorDrawable) {
        // do nothing
    }

    @Override
    public synchronized void onResourceReady(@NonNull R resource, @Nullable RequestListener<? super R> glideAnimation) {
        // do nothing
    }

    @Override
    public synchronized boolean onLoadFailed(@Nullable LoadException e, Object model, Target3<R> target, boolean isFirstResource) {
        // Records the failure, which may have a null exception, and wakes every thread blocked in
        // waitForResult.
        loadFailed = true;
        exception = e;
        waiter.notifyWaiters(this); // 唤醒等待结果的线程
        return false;
    }

    @Override
    public synchronized boolean onResourceReady(R resource, Object model, Target3<R> target, DataSource dataSource, boolean isFirstResource) {
        // The resource stored here is what every later successful get returns.
        resultReady = true;
        this.resource = resource;
        waiter.notifyWaiters(this); // 唤醒等待结果的线程
        return false;
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        // do nothing
    }

    @Override
    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        // Once a result, a failure or an earlier cancel has been recorded, cancel changes nothing
        // and returns false.
        if (isDone()) {
            return false;
        }
        cancelled = true;
        waiter.notifyWaiters(this);
        if (mayInterruptIfRunning) {
            // Clearing the request runs on the handler's thread through run, not on the thread
            // that called cancel.
            handler.post(this);
        }
        return true;
    }

    @Override
    public synchronized boolean isCancelled() {
        return cancelled;
    }

    @Override
    public synchronized boolean isDone() {
        return cancelled || resultReady || loadFailed;
    }

    @Override
    public R get() throws InterruptedException, ExecutionException {
        try {
            return waitForResult(null);
        } catch (TimeoutException e) {
            // get without a timeout does not declare TimeoutException, so any such exception is
            // wrapped in an AssertionError.
            throw new AssertionError(e);
        }
    }

    @Override
    public R get(long timeout, @NonNull TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        // The timeout is converted to milliseconds, and a result of zero or less means no waiting.
        // In that case get returns an outcome that is already known or throws TimeoutException.
        return waitForResult(timeUnit.toMillis(timeout));
    }

    @Override
    public void run() {
        // Runs on the handler thread after cancel(true). The request is cleared and the field is
        // nulled so a later run finds nothing to clear.
        if (request != null) {
            request.clear();
            request = null;
        }
    }

    private synchronized R waitForResult(Long timeoutMillis)
            throws ExecutionException, InterruptedException, TimeoutException {
        // Blocking is refused off a background thread unless the outcome is already known, so a
        // finished load may be read from any thread.
        if (checkBackgroundThread && !isDone() && !Factories.isOnBackgroundThread()) {
            throw new IllegalArgumentException("You must call this method on a background thread");
        }

        // Cancellation is checked first on entry, so a cancelled future throws
        // CancellationException even if a result also arrived.
        if (cancelled) {
            throw new CancellationException();
        } else if (loadFailed) {
            throw new ExecutionException(exception);
        } else if (resultReady) {
            return resource;
        }

        if (timeoutMillis == null) {
            // A null timeout waits once with no time limit until notified, and the outcome is
            // checked again below.
            waiter.waitOn(this, 0 /* timeoutMillis */);
        } else if (timeoutMillis > 0) {
            long now = System.currentTimeMillis();
            long deadline = now + timeoutMillis;
            // Loops because a wait can return early, and each pass waits only the time left. With
            // a 1000 ms timeout, a wake-up after 300 ms waits about 700 ms more.
            while (!isDone() && now < deadline) {
                waiter.waitOn(this, deadline - now);
                now = System.currentTimeMillis();
            }
        }

        // After waiting, interruption is checked first, then failure before cancellation, and if
        // nothing was recorded the wait timed out. Thread.interrupted also clears the thread's
        // interrupt flag.
        if (Thread.interrupted()) {
            throw new InterruptedException();
        } else if (loadFailed) {
            throw new ExecutionException(exception);
        } else if (cancelled) {
            throw new CancellationException();
        } else if (!resultReady) {
            throw new TimeoutException();
        }

        return resource;
    }

    @VisibleForTesting
    static class Waiter {

        void notifyWaiters(Object object) {
            object.notifyAll();
        }

        void waitOn(Object object, long timeoutMillis) throws InterruptedException {
            object.wait(timeoutMillis);
        }
    }
}
