/*
 * A key of two classes in a fixed order: (A, B) and (B, A) are different keys.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/** A pair of classes as a cache key (reusable: h sets new classes). */
final class ClassPairKey {
    private Class<?> first;
    private Class<?> second;

    ClassPairKey(@NonNull Class<?> first, @NonNull Class<?> second) {
        h(first, second);
    }

    /**
     * Reassigns both classes so one instance can serve for repeated lookups; doing this while the
     * key is stored in a hash map changes its hash.
     */
    void h(@NonNull Class<?> first, @NonNull Class<?> second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (!(o instanceof ClassPairKey)) {
            return false;
        }
        ClassPairKey other = (ClassPairKey) o;
        return first.equals(other.first) && second.equals(other.second);
    }

    @Override
    public int hashCode() {
        return 31 * first.hashCode() + second.hashCode();
    }
}
