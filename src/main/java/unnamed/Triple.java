/*
 * Immutable holder of three values of any type, null allowed, with value-based equality and
 * hashing and an (a, b, c) text form; serialisation works only when the three values are
 * themselves serialisable.
 */
package unnamed;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Triple<A, B, C> implements Serializable {

    private final A first;
    private final B second;
    private final C third;

    public final C getThird() {
        return this.third;
    }

    public final A component1() {
        return this.first;
    }

    public final B component2() {
        return this.second;
    }

    public final C component3() {
        return this.third;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof Triple)) return false;

        Triple<?, ?, ?> that = (Triple<?, ?, ?>) other;

        // Equal when all three positions are equal by Intrinsics.areEqual; type arguments play no
        // part.
        return Intrinsics.areEqual(this.first, that.first) &&
                Intrinsics.areEqual(this.second, that.second) &&
                Intrinsics.areEqual(this.third, that.third);
    }

    @Override
    public int hashCode() {
        // Combines as (h1 * 31 + h2) * 31 + h3 with null as 0, e.g. (1, 2, null) gives (31 + 2) *
        // 31 = 1023.
        int result = (first != null ? first.hashCode() : 0);
        result = result * 31 + (second != null ? second.hashCode() : 0);
        result = result * 31 + (third != null ? third.hashCode() : 0);
        return result;
    }

    @Override
    @NotNull
    public String toString() {
        // E.g. a triple of 1, x and null prints (1, x, null).
        return "(" + this.first + ", " + this.second + ", " + third + ')';
    }

    public Triple(A first, B second, C third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
