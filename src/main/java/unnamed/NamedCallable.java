package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * An object with a name that can be called with a list of arguments.
 */
public interface NamedCallable<R> extends AnnotatedDeclaration {
    /**
     * The name of this object.
     */
    @NotNull
    String getName();

    /**
     * Calls this object with the given arguments and returns the result.
     */
    R call(@NotNull Object... args);
}
