/*
 * Combines up to three classes into one key whose equality and hash depend only on those classes;
 * set refills the fields, so one instance can be reused for lookups. equals and hashCode read
 * first and second without null checks, so set must run before the key is compared or hashed.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/** Up to three classes as one cache key (reusable: set gives it new classes). */
public class MultiClassKey {
    private Class<?> first;
    private Class<?> second;
    /**
     * The only slot allowed to be null; the two-class set stores null here, so a two-class key
     * never equals a three-class key.
     */
    private Class<?> third;

    public MultiClassKey() {
    }

    public MultiClassKey(@NonNull Class<?> first, @NonNull Class<?> second) {
        set(first, second);
    }

    public MultiClassKey(@NonNull Class<?> first, @NonNull Class<?> second, @Nullable Class<?> third) {
        set(first, second, third);
    }

    public void set(@NonNull Class<?> first, @NonNull Class<?> second) {
        set(first, second, null);
    }

    public void set(@NonNull Class<?> first, @NonNull Class<?> second, @Nullable Class<?> third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MultiClassKey)) {
            return false;
        }
        MultiClassKey that = (MultiClassKey) o;
        return first.equals(that.first) && second.equals(that.second)
                && (third == null ? that.third == null : third.equals(that.third));
    }

    @Override
    public int hashCode() {
        int result = first.hashCode();
        result = 31 * result + second.hashCode();
        // A null third adds 0, so the key (A, B) hashes to 31 * (31 * hash(A) + hash(B)).
        result = 31 * result + (third != null ? third.hashCode() : 0);
        return result;
    }
}
