/*
 * Runs an AsyncCommand in the background and reports to its onComplete at most once: when the task
 * finishes, when it is cancelled, or when it is dropped from a full executor queue through
 * rejected.
 */
package com.linecorp.foodcam.android.utils.concurrent;

import java.util.concurrent.RejectedExecutionException;

import unnamed.ActivityChecks;
import unnamed.ExceptionSetter;
import unnamed.RuntimeFailureException;

/**
 * {@link AsyncCommand} 를 실행하고 결과를 한 번만 전달한다.
 */
public class SimpleAsyncTask extends BackgroundTask<Void, Void, Boolean> implements ExceptionSetter {

    AsyncCommand asyncCmd;

    protected Exception exception = null;

    /**
     * Guards complete, so a rejection followed by a later cancel callback does not notify the
     * command twice.
     */
    boolean completed = false;

    public SimpleAsyncTask(AsyncCommand cmd) {
        this.asyncCmd = cmd;
    }

    @Override
    public void rejected() {
        complete(false, new RejectedExecutionException());
    }

    @Override
    protected Boolean doInBackground(Void... arg0) {
        return ActivityChecks.runCommand(asyncCmd, this);
    }

    @Override
    protected void onCancelled() {
        complete(false, new RuntimeFailureException());
    }

    @Override
    protected void onPostExecute(Boolean success) {
        complete(success, exception);
    }

    private void complete(Boolean success, Exception exception) {
        // A null success, as when doInBackground returns null, is reported as false.
        if (success == null) {
            success = false;
        }

        if (completed) {
            return;
        }

        completed = true;
        asyncCmd.onComplete(success, exception);
    }

    @Override
    public void setException(Exception exception) {
        this.exception = exception;
    }

}
