/*
 * The Future that BackgroundTask hands to its executor; its done hook posts a result to the
 * main-thread handler only when the worker never ran.
 */
package com.linecorp.foodcam.android.utils.concurrent;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

final class TaskFuture extends BackgroundTask.RejectableFutureTask {
    final BackgroundTask task;
    TaskFuture(BackgroundTask task, Callable callable, Rejectable rejectable) {
        super(callable, rejectable);
        this.task = task;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void done() {
        Object data = null;
        try {
            data = get();
            // The worker sets mTaskInvoked before doInBackground and posts its own result, so this
            // post happens only when it never started.
            if (!task.mTaskInvoked.get()) {
                task.postResult(data);
            }

        } catch (InterruptedException e) {
            Log.w("AsyncTask", e);
        } catch (ExecutionException e) {
            throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
        } catch (CancellationException e) {
            // Cancelled before the worker started: a null is posted so the handler, seeing the
            // future cancelled, calls onCancelled.
            if (!task.mTaskInvoked.get()) {
                task.postResult(null);
            }
        } catch (Throwable t) {
            throw new RuntimeException("An error occured while executing doInBackground()", t);
        }
    }
}
