package com.linecorp.foodcam.android.utils.concurrent;

/**
 * DialogAsyncTask and SimpleAsyncTask call onComplete from their result callbacks, on the handler
 * thread.
 */
public interface AsyncCommand {
    /**
     * 백그라운드 스레드에서 실행한다.
     */
    boolean call() throws Exception, Error;

    /**
     * 작업이 끝나면 호출된다.
     * 
     * @param result
     *            : isSuccess
     * @param e
     *            : exception
     */
    void onComplete(boolean result, Exception e);
}
