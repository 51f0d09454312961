package unnamed;

import android.os.Looper;

/**
 * Enforcer that allows access from the main thread only.
 */
final class MainThreadEnforcer implements ThreadEnforcer {

    /**
     * A thread with no Looper also fails this check, since myLooper() is then null.
     */
    @Override public void checkMainThread(Listener listener) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Event bus " + listener + " accessed from non-main thread " + Looper.myLooper());
        }
    }
}
