package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Schedulers bound to Android threads.
 */
public final class AndroidSchedulers {

    private static final class MainHolder {
        static final Scheduler DEFAULT = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }

    private AndroidSchedulers() {
        throw new AssertionError("No instances.");
    }

    /** Runs tasks on the main thread's Looper. */
    public static Scheduler mainThread() {
        return MainHolder.DEFAULT;
    }

    /** Runs tasks on the thread of the given Looper. */
    public static Scheduler from(Looper looper) {
        if (looper == null) {
            throw new NullPointerException("looper == null");
        }
        return new HandlerScheduler(new Handler(looper));
    }
}
