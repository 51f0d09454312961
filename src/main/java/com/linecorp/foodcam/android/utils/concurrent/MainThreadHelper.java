package com.linecorp.foodcam.android.utils.concurrent;

import android.os.Handler;
import android.os.Looper;

/**
 * The handler of the main (UI) thread, for posting work to it from any thread.
 */
public class MainThreadHelper {

    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Queues r on the main thread; false when the main looper is quitting. */
    public static boolean post(Runnable r) {
        return handler.post(r);
    }

    public static boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(r, delayMillis);
    }

    /** Runs r at once when already on the main thread, otherwise queues it there. */
    public static void runOnMainThread(Runnable r) {
        if (isMainThread()) {
            r.run();
        } else {
            handler.post(r);
        }
    }
}
