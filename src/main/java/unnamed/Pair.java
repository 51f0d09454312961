package unnamed;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * An immutable pair of two values.
 *
 * @param <A> the type of the first value
 * @param <B> the type of the second value
 */
public final class Pair<A, B> implements Serializable {
    private final A first;
    private final B second;

    /**
     * Creates a pair of the two values specified.
     *
     * @param first  the first value
     * @param second the second value
     */
    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Returns the first value of this pair.
     */
    public final A getFirst() {
        return this.first;
    }

    /**
     * Returns the second value of this pair.
     */
    public final B getSecond() {
        return this.second;
    }

    @Override
    @NotNull
    public String toString() {
        return "(" + this.first + ", " + this.second + ')';
    }

    /**
     * Return the same values as getFirst and getSecond.
     */
    public final A component1() {
        return this.first;
    }

    public final B component2() {
        return this.second;
    }

    @Override
    public boolean equals(@Nullable Object o) {
      // Compares both components with Intrinsics.areEqual; the type parameters play no part.
      return this == o || o instanceof Pair
          && Intrinsics.areEqual(first, ((Pair<?, ?>) o).first)
          && Intrinsics.areEqual(second, ((Pair<?, ?>) o).second);
    }

    @Override
    public int hashCode() {
        // Null components hash as 0; e.g. hashes 2 and 5 give 2 * 31 + 5 = 67, so swapping the
        // components changes the hash.
        return (first == null ? 0 : first.hashCode()) * 31 +
            (second == null ? 0 : second.hashCode());
    }
}
