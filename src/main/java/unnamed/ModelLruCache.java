/*
 * A bounded cache in access order. Both get and put mark an entry as most recent, and put evicts
 * least recently used entries until at most maxSize remain. Every method locks the instance.
 */
package unnamed;

import android.support.annotation.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;

/** A cache of at most maxSize entries; the least recently used goes first. */
public class ModelLruCache<K, V> implements MemoryCache<K, V> {
    private final long maxSize;
    private final LinkedHashMap<K, V> cache = new LinkedHashMap<>(100, 0.75f, true);

    public ModelLruCache(long maxSize) {
        this.maxSize = maxSize;
    }

    @Nullable
    @Override
    public synchronized V get(K key) {
        return cache.get(key);
    }

    @Nullable
    @Override
    public synchronized V put(K key, V value) {
        V previous = cache.put(key, value);
        // Example: with maxSize 2, putting A, putting B, getting A, then putting C evicts B.
        while (cache.size() > maxSize && !cache.isEmpty()) {
            Map.Entry<K, V> eldest = cache.entrySet().iterator().next();
            cache.remove(eldest.getKey());
        }
        return previous;
    }

    public synchronized void clear() {
        cache.clear();
    }
}
