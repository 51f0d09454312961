/*
 * Forwards null checks to Intrinsics under local names; areEqual compares two byte arrays by
 * content before deferring to Intrinsics.areEqual.
 */
package unnamed;

/** Null checks and equality (Kotlin-style intrinsics). */
public final class Checks {
    private Checks() {
    }

    public static void checkParameterNotNull(Object value, String paramName) {
        Intrinsics.checkParameterIsNotNull(value, paramName);
    }

    /**
     * Makes the same call as checkValueNotNull; both pass the expression text on to Intrinsics.
     */
    public static void checkNotNull(Object value, String expression) {
        Intrinsics.checkExpressionValueIsNotNull(value, expression);
    }

    public static void checkValueNotNull(Object value, String expression) {
        Intrinsics.checkExpressionValueIsNotNull(value, expression);
    }

    /** Equality; arrays are compared by content. */
    public static boolean areEqual(Object first, Object second) {
        // Only a pair of byte arrays takes this branch; any other pair, including other array
        // types or a null, goes to Intrinsics.areEqual.
        if (first instanceof byte[] && second instanceof byte[]) {
            return java.util.Arrays.equals((byte[]) first, (byte[]) second);
        }
        return Intrinsics.areEqual(first, second);
    }
}
