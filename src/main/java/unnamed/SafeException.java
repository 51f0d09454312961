/*
 * Unchecked exception that carries only an optional message.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public final class SafeException extends RuntimeException {
    public SafeException(@Nullable String message) {
        super(message);
    }
}
