package com.linecorp.foodcam.android.utils.concurrent;

/**
 * Runs doInBackground of the task and posts its result.
 */
final class TaskWorker extends BackgroundTask.WorkerBase {
    final BackgroundTask task;

    TaskWorker(BackgroundTask task) {
        this.task = task;
    }

    @Override
    public Object call() throws Exception {
        // Marked before the work runs, so TaskFuture.done does not post a second result.
        task.mTaskInvoked.set(true);

        Object result = task.doInBackground(mParams);
        task.postResult(result);
        return result;
    }
}
