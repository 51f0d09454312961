/*
 * Error subclass carrying a non-null message; being an Error, it is not caught by catch clauses
 * for Exception.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ValidationError extends Error {

    public ValidationError(@NotNull String message) {
        super(message);
        Intrinsics.checkNotNullParameter(message, "message");
    }
}
