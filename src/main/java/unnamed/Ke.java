package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/** A pair of classes as a cache key (reusable: h sets new classes). */
final class Ke {
    private Class<?> first;
    private Class<?> second;

    Ke(@NonNull Class<?> first, @NonNull Class<?> second) {
        h(first, second);
    }

    void h(@NonNull Class<?> first, @NonNull Class<?> second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (!(o instanceof Ke)) {
            return false;
        }
        Ke other = (Ke) o;
        return first.equals(other.first) && second.equals(other.second);
    }

    @Override
    public int hashCode() {
        return 31 * first.hashCode() + second.hashCode();
    }
}
