package unnamed;

import org.jetbrains.annotations.Nullable;

public final class NullSafeComparator extends ComparisonsBase {
    /**
     * Returns 0 if {@code a} and {@code b} are the same reference, -1 if
     * {@code a} is null, 1 if {@code b} is null, and the result from
     * {@link Comparable#compareTo} otherwise.
     */
    public static <T1 extends Comparable<?>> int compareNullable(
            @Nullable T1 a, @Nullable T1 b) {
        // Two nulls return 0 here, and null sorts before any non-null value.
        if (a == b) {
            return 0;
        } else if (a == null) {
            return -1;
        } else if (b == null) {
            return 1;
        }
        @SuppressWarnings("unchecked") // Unsafe call, hence annotation.
        Comparable<T1> aa = (Comparable<T1>) a;
        return aa.compareTo(b);
    }
}
