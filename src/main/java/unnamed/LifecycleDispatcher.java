/*
 * Relays lifecycle events to listeners held in a weak-keyed set, so a listener that is no longer
 * referenced elsewhere can drop out. onSuccess registers a listener and immediately replays the
 * current state to it, and onFailure unregisters it. onStart, onStop and onDestroy record the
 * state, then notify each listener in Factories.getSnapshot of the set.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

class LifecycleDispatcher implements ResultListener {
    private final Set<LifecycleListener> lifecycleListeners = Collections.newSetFromMap(new WeakHashMap<LifecycleListener, Boolean>());
    private boolean started;
    private boolean destroyed;

    @Override public void onSuccess(@NonNull LifecycleListener lifecycleListener) {
        lifecycleListeners.add(lifecycleListener);
        // Destroyed wins over started. A listener added before any start, or after a stop,
        // receives onStop.
        if (destroyed) {
            lifecycleListener.onDestroy();
        } else if (started) {
            lifecycleListener.onStart();
        } else {
            lifecycleListener.onStop();
        }
    }

    @Override public void onFailure(@NonNull LifecycleListener lifecycleListener) {
        lifecycleListeners.remove(lifecycleListener);
    }

    void onDestroy() {
        destroyed = true;
        for (LifecycleListener lifecycleListener : Factories.getSnapshot(lifecycleListeners)) {
            lifecycleListener.onDestroy();
        }
    }

    void onStart() {
        started = true;
        for (LifecycleListener lifecycleListener : Factories.getSnapshot(lifecycleListeners)) {
            lifecycleListener.onStart();
        }
    }

    void onStop() {
        started = false;
        for (LifecycleListener lifecycleListener : Factories.getSnapshot(lifecycleListeners)) {
            lifecycleListener.onStop();
        }
    }
}
