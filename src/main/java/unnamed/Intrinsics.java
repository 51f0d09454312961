/*
 * Static checks that throw a different exception type for each kind of null:
 * IllegalArgumentException for a parameter, IllegalStateException for an expression value or an
 * uninitialized lateinit property, and NullPointerException otherwise. The short-named methods and
 * the checkNotNull* forms forward to the long forms, so they throw the same exceptions with the
 * same messages.
 */
package unnamed;

/** Null checks and equality helpers used by code converted from Kotlin. */
public final class Intrinsics {
    private Intrinsics() {
    }

    /**
     * Equality that accepts null: two nulls are equal, a null and a non-null are not, and
     * otherwise the first argument's equals decides.
     */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static void checkParameterIsNotNull(Object value, String paramName) {
        if (value == null) {
            throw new IllegalArgumentException("Parameter specified as non-null is null: " + paramName);
        }
    }

    /**
     * Same check and message as checkParameterIsNotNull.
     */
    public static void checkNotNullParameter(Object value, String paramName) {
        checkParameterIsNotNull(value, paramName);
    }

    /** Short form of {@link #checkParameterIsNotNull}. */
    public static void f(Object value, String paramName) {
        checkParameterIsNotNull(value, paramName);
    }

    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
    }

    /**
     * Same check and message as checkExpressionValueIsNotNull.
     */
    public static void checkNotNullExpressionValue(Object value, String expression) {
        checkExpressionValueIsNotNull(value, expression);
    }

    /** Short form of {@link #checkExpressionValueIsNotNull}. */
    public static void e(Object value, String expression) {
        checkExpressionValueIsNotNull(value, expression);
    }

    /**
     * Unlike the checks above, this one uses the message as given and adds no text.
     */
    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public static void throwNpe() {
        throw new NullPointerException();
    }

    /** Short form of {@link #throwNpe}. */
    public static void FA() {
        throwNpe();
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        throw new IllegalStateException("lateinit property " + propertyName + " has not been initialized");
    }
}
