/*
 * Memory cache keyed by a model together with a width and height, backed by a ModelLruCache sized
 * by heapSize. Keys come from a shared pool: get borrows a key for the lookup and returns it to
 * the pool afterward, while put leaves its key inside the cache.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import java.util.Queue;

public class SizedModelCache<A, B> {
  private final MemoryCache<SizedKey<A>, B> cache;

  public SizedModelCache(long heapSize) {
    cache = new ModelLruCache<>(heapSize);
  }

  @Nullable
  public B get(A model, int width, int height) {
    SizedKey<A> key = SizedKey.obtain(model, width, height);
    B o =  cache.get(key);
    // The lookup key goes back to the pool right away, since get stores nothing.
    key.release();
    return o;
  }

  public void put(A model, int width, int height, B toCache) {
    SizedKey<A> key = SizedKey.obtain(model, width, height);
    cache.put(key, toCache);
    // The key is now held by the cache, so it is not released here.
  }

  @VisibleForTesting
  static final class SizedKey<A> {
    /**
     * Pool of spare keys shared by every cache instance; access is synchronized on the queue
     * itself.
     */
    private static final Queue<SizedKey<?>> POOL = Factories.createQueue(0);

    private A model;
    private int width;
    private int height;

    @SuppressWarnings("unchecked")
    static <A> SizedKey<A> obtain(A model, int width, int height) {
      SizedKey<A> obtained;
      synchronized (POOL) {
        obtained = (SizedKey<A>) POOL.poll();
      }
      // An empty pool yields null, so a new key is created.
      if (obtained == null) {
        obtained = new SizedKey<A>();
      }
      obtained.model = model;
      obtained.width = width;
      obtained.height = height;
      return obtained;
    }

    // Use static factory method.
    private SizedKey() { }

    @Override
    public boolean equals(Object o) {
      if (o instanceof SizedKey) {
        SizedKey<?> other = (SizedKey<?>) o;
        // Keys match only with equal width, equal height and an equal model; a null model in this
        // key would throw here.
        return width == other.width
            && height == other.height
            && model.equals(other.model);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: height 2 and width 3 give 2*31+3 = 65, and the result is then 65*31 plus the
      // model's hash.
      int result = height;
      result = 31 * result + width;
      result = 31 * result + model.hashCode();
      return result;
    }

    public void release() {
      synchronized (POOL) {
        POOL.offer(this);
      }
    }
  }
}
