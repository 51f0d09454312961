/*
 * Runs an AsyncCommand on BackgroundTask's single-thread executor while a progress dialog is shown
 * on the given context. onPreExecute shows the dialog, doInBackground runs the command through
 * ActivityChecks.runCommand with this task as the exception setter, and onPostExecute or
 * onCancelled dismisses the dialog and reports to the command's onComplete.
 */
package com.linecorp.foodcam.android.utils.concurrent;

import android.content.Context;

import com.linecorp.foodcam.android.infra.widget.SimpleProgressDialog;

import unnamed.ActivityChecks;
import unnamed.ExceptionSetter;
import unnamed.TraceCategories;
import unnamed.Logger;
import unnamed.AssertException;
import unnamed.RuntimeFailureException;

public class DialogAsyncTask extends BackgroundTask<Void, Void, Boolean> implements ExceptionSetter {
    private static final Logger LOG = TraceCategories.INFRA;

    private AsyncCommand command;

    protected Exception exception = null;

    protected Context context;
    protected SimpleProgressDialog progressDialog;

    /**
     * Read in onPreExecute, so it must be set before execute to take effect.
     */
    boolean cancelable = true;

    public DialogAsyncTask(Context ctx, AsyncCommand cmd) {
        AssertException.assertNotNull(ctx);
        AssertException.assertNotNull(cmd);
        this.context = ctx;
        this.command = cmd;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return ActivityChecks.runCommand(command, this);
    }

    public void execute() {
        try {
            executeOnExecutor(THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            LOG.warn(e);
            this.exception = e;
            this.onPostExecute(false);
        }
    }

    @Override
    protected void onCancelled() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        command.onComplete(false, new RuntimeFailureException());
    }

    @Override
    protected void onPostExecute(Boolean result) {

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // A null result from the background run is reported as false.
        if (result == null) {
            result = false;
        }

        command.onComplete(result, exception);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new SimpleProgressDialog(context);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    @Override
    public void setException(Exception exception) {
        this.exception = exception;
    }

}
