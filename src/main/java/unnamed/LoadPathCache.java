/*
 * Caches LoadPath objects keyed by the triple of data, resource and transcode classes. When put is
 * given null, a shared empty path is stored, so get can tell a known miss (isEmptyPath is true)
 * from a pair never cached (null). get builds its lookup key in a reusable key object to avoid a
 * new one per call, and every map access is synchronized on the map.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public class LoadPathCache {
    // Stored for class combinations that have no usable load path.
    private static final LoadPath<?, ?, ?> EMPTY_PATH = new LoadPath(Object.class, Object.class, Object.class, Collections.singletonList(new DecodePath(Object.class, Object.class, Object.class, Collections.emptyList(), new UnitTranscoder(), null)), null);
    private final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> cache = new ArrayMap();
    /**
     * Holds at most one spare key; getKey takes it with getAndSet(null), so two concurrent callers
     * never fill the same key object at once.
     */
    private final AtomicReference<MultiClassKey> reusableKey = new AtomicReference();

    public LoadPathCache() {
    }

    public boolean isEmptyPath(@Nullable LoadPath<?, ?, ?> path) {
        return EMPTY_PATH.equals(path);
    }

    @Nullable
    public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> get(Class<Data> dataClass,
                                                                          Class<TResource> resourceClass,
                                                                          Class<Transcode> transcodeClass) {
        MultiClassKey key = this.getKey(dataClass, resourceClass, transcodeClass);
        Object path;
        synchronized(this.cache) {
            path = this.cache.get(key);
        }

        // The key is handed back only after the map read, since it is mutated by the next lookup.
        this.reusableKey.set(key);
        return (LoadPath)path;
    }

    public void put(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass, @Nullable LoadPath<?, ?, ?> path) {
        synchronized(this.cache) {
            // put always makes a fresh key, because a reused key stored in the map would be
            // changed by later get calls.
            this.cache.put(new MultiClassKey(dataClass, resourceClass, transcodeClass), path == null ? EMPTY_PATH : path);
        }
    }

    private MultiClassKey getKey(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
        MultiClassKey key = this.reusableKey.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey();
        }

        key.set(dataClass, resourceClass, transcodeClass);
        return key;
    }
}
