/*
 * Names a load option by its string key, carries a default, and lets a value of the option be
 * mixed into a digest through a CacheKeyUpdater. memory options use an updater that does nothing,
 * so they never change the digest; disk options pass the key bytes, the value and the digest to
 * the given updater. Identity is the key alone.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.security.MessageDigest;

/** A named load option with a default value; it adds itself to cache keys through its updater. */
public final class Option<T> {
    /** Adds an option value to a cache key digest. */
    public interface CacheKeyUpdater<T> {
        void update(@NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
    }

    private static final CacheKeyUpdater<Object> EMPTY_UPDATER = (keyBytes, value, messageDigest) -> { };

    private final T defaultValue;
    private final CacheKeyUpdater<T> cacheKeyUpdater;
    private final String key;
    /**
     * Computed lazily on the first update; volatile so other threads see the cached array, and a
     * race only encodes the same key twice.
     */
    private volatile byte[] keyBytes;

    @SuppressWarnings("unchecked")
    public static <T> Option<T> memory(@NonNull String key) {
        return new Option<>(key, null, (CacheKeyUpdater<T>) EMPTY_UPDATER);
    }

    @SuppressWarnings("unchecked")
    public static <T> Option<T> memory(@NonNull String key, @NonNull T defaultValue) {
        return new Option<>(key, defaultValue, (CacheKeyUpdater<T>) EMPTY_UPDATER);
    }

    public static <T> Option<T> disk(@NonNull String key, @Nullable T defaultValue, @NonNull CacheKeyUpdater<T> updater) {
        return new Option<>(key, defaultValue, updater);
    }

    private Option(@NonNull String key, @Nullable T defaultValue, @NonNull CacheKeyUpdater<T> cacheKeyUpdater) {
        this.key = MediaUtils.checkNotNull(key);
        this.defaultValue = defaultValue;
        this.cacheKeyUpdater = MediaUtils.checkNotNull(cacheKeyUpdater);
    }

    @Nullable
    public T getDefaultValue() {
        return defaultValue;
    }

    public void update(@NonNull T value, @NonNull MessageDigest messageDigest) {
        if (keyBytes == null) {
            keyBytes = key.getBytes(Key.CHARSET);
        }
        cacheKeyUpdater.update(keyBytes, value, messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        // Two options with the same key but different defaults or updaters count as equal.
        return o instanceof Option && key.equals(((Option<?>) o).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{key='" + key + "'}";
    }
}
