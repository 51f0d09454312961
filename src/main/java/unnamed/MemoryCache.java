package unnamed;

import android.support.annotation.Nullable;

/** A bounded in-memory cache. */
public interface MemoryCache<K, V> {
    @Nullable
    V get(K key);

    @Nullable
    V put(K key, V value);
}
