/*
 * Cache key around one object: equality and hash delegate to that object, and the disk cache key
 * is its toString text in Key.CHARSET.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.security.MessageDigest;

public final class ObjectKey implements Key {
  private final Object object;

  public ObjectKey(@NonNull Object object) {
    ActivityChecks.requireNonNull(object, "Argument must not be null");
    this.object = object;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      return object.equals(other.object);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return object.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{" +
            "object=" + object +
            '}';
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Objects that differ but print the same text share a disk cache entry, so toString must tell
    // them apart.
    messageDigest.update(object.toString().getBytes(CHARSET));
  }
}
