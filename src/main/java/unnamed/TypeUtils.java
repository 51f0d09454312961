/*
 * Tells whether a type is an error type by checking that it is an instance of
 * ErrorTypes.ErrorType.
 */
package unnamed;

public final class TypeUtils {
    private TypeUtils() {
    }

    public static boolean isError(KotlinType type) {
        return type instanceof ErrorTypes.ErrorType;
    }
}
