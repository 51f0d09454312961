package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ClassPairListCache {
  /**
   * One spare lookup key is shared across calls. getAndSet(null) hands it to at most one caller at
   * a time.
   */
  private final AtomicReference<ClassPairKey> reusableKey = new AtomicReference<>();
  private final ArrayMap<ClassPairKey, List<Class<?>>> cache = new ArrayMap<>();

  /**
   * Puts the given list of classes into the cache for the given pair of classes and removes any
   * previous entry if necessary.
   *
   * @param first The first class key in the pair.
   * @param second The second class key in the pair.
   * @param result The list of classes to put in the cache for the given pair.
   */
  public void putCachedList(@NonNull Class<?> first, @NonNull Class<?> second,
      @NonNull List<Class<?>> result) {
    synchronized (cache) {
      // Stored entries always get a fresh key, never the reusable one, which later lookups keep
      // reusing.
      cache.put(new ClassPairKey(first, second), result);
    }
  }

  /**
   * Returns a cached list of classes, or returns null if no list was cached for the given pair of
   * classes.
   *
   * @param firstClass The first class key in the pair.
   * @param secondClass The second class key in the pair.
   */
  @Nullable
  public List<Class<?>> getCachedList(@NonNull Class<?> firstClass,
      @NonNull Class<?> secondClass) {
    // Taking the key leaves null behind, so a concurrent caller builds its own key instead of
    // sharing this one.
    ClassPairKey key = reusableKey.getAndSet(null);
    if (key == null) {
      key = new ClassPairKey(firstClass, secondClass);
    } else {
      key.h(firstClass, secondClass);
    }

    List<Class<?>> result;
    synchronized (cache) {
      result = cache.get(key);
    }

    // Returning the key lets the next lookup skip an allocation. If two callers return keys, the
    // last set wins.
    reusableKey.set(key);
    return result;
  }
}
