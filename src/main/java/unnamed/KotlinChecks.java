/*
 * Forwards each call to the matching Intrinsics method, so it throws the same exceptions with the
 * same messages: IllegalArgumentException for a null parameter and IllegalStateException for a
 * null expression value.
 */
package unnamed;

/** Null checks and equality (Kotlin-style intrinsics). */
public final class KotlinChecks {
    private KotlinChecks() {
    }

    public static void checkParameterNotNull(Object value, String paramName) {
        Intrinsics.checkParameterIsNotNull(value, paramName);
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        Intrinsics.checkExpressionValueIsNotNull(value, expression);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
