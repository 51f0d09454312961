/*
 * Static checks that either return their argument unchanged or throw, so they can wrap an
 * expression inline.
 */
package unnamed;

/**
 * Argument checks of the reactive code.
 */
public final class ObjectHelper {

    private ObjectHelper() {
        // Throwing here keeps the class uninstantiable even if the private constructor is reached
        // by reflection.
        throw new IllegalStateException("No instances!");
    }

    public static <T> T requireNonNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    public static boolean equals(Object o1, Object o2) {
        return o1 == o2 || (o1 != null && o1.equals(o2));
    }

    public static int verifyPositive(int value, String paramName) {
        // Zero counts as invalid: verifyPositive(0, "n") throws with the message "n > 0 required
        // but it was 0".
        if (value <= 0) {
            throw new IllegalArgumentException(paramName + " > 0 required but it was " + value);
        }
        return value;
    }
}
