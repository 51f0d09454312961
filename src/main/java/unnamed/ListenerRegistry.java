/*
 * Keeps listeners in insertion order, duplicates allowed. Both methods lock the registry, and
 * getListeners returns the same list that addListener appends to.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class ListenerRegistry {
    private final List<Listener> listeners = new ArrayList<>();

    @NonNull
    public synchronized List<Listener> getListeners() {
        return listeners;
    }

    public synchronized void addListener(@NonNull Listener listener) {
        listeners.add(listener);
    }
}
