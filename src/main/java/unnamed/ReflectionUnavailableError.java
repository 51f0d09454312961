/*
 * An Error with a fixed message, for when no Kotlin reflection implementation is present.
 */
package unnamed;

public class ReflectionUnavailableError extends Error {
    public ReflectionUnavailableError() {
        super("Kotlin reflection implementation is not found at runtime.");
    }
}
