package unnamed;

import android.util.Log;

import java.io.IOException;

/**
 * Decides from AppConfig whether a failed I/O attempt is retried. A retry happens only when the
 * policy is on, the attempt number is below the retry count (with a count of 3, attempt 2 retries
 * and attempt 3 does not) and the exception class is listed for retry.
 */
public class RetryDecider {

    public boolean shouldRetry(IOException paramIOException, int paramInt) {
        boolean bool = false;
        if (AppConfig.isDebug()) {
            Log.e("retry", "arg0:" + paramIOException);
            Log.e("retry", "arg1:" + paramInt);
            Log.e("retry", "isUseRetryPolicy:" + AppConfig.isUseRetryPolicy());
            Log.e("retry", "getRetryCount:" + AppConfig.getRetryCount());
        }
        if (!AppConfig.isUseRetryPolicy()) {
            return bool;
        }
        if (paramInt >= AppConfig.getRetryCount()) {
            return bool;
        }
        // The no-retry list wins when a class is in both lists. Matching uses the exact class, so
        // a subclass of a listed exception does not match.
        if (AppConfig.getNoRetryExceptions().contains(paramIOException.getClass())) {
            return bool;
        }
        if (AppConfig.getRetryExceptions().contains(paramIOException.getClass())) {
            return true;
        }
        return bool;
    }

}
