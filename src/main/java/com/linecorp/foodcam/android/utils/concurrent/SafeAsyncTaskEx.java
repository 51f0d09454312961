package com.linecorp.foodcam.android.utils.concurrent;

/**
 * A {@link SimpleAsyncTask} that can be started with {@link #execute(Void...)} on the shared pool.
 * A failure to schedule is not thrown: it is reported once through the command's onComplete with
 * success false.
 */
public class SafeAsyncTaskEx extends SimpleAsyncTask {

    public SafeAsyncTaskEx(AsyncCommand cmd) {
        super(cmd);
    }

    public SafeAsyncTaskEx execute(Void... params) {
        try {
            executeOnExecutor(THREAD_POOL_EXECUTOR, params);
        } catch (Exception e) {
            setException(e);
            onPostExecute(false);
        }
        return this;
    }
}
