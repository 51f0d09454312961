package unnamed;

/**
 * Turns any Throwable into something that can be thrown without a throws clause.
 */
public final class ExceptionHelper {

    private ExceptionHelper() {
    }

    /**
     * Errors are thrown as they are; runtime exceptions are returned as they are; checked ones are
     * wrapped in a RuntimeException.
     */
    public static RuntimeException wrapOrThrow(Throwable error) {
        if (error instanceof Error) {
            throw (Error) error;
        }
        if (error instanceof RuntimeException) {
            return (RuntimeException) error;
        }
        return new RuntimeException(error);
    }

    public static RuntimeException wrap(Throwable error) {
        return wrapOrThrow(error);
    }

    /**
     * Rethrows the errors no operator may swallow (virtual machine errors, thread death, linkage
     * errors); returns for all others.
     */
    public static void throwIfFatal(Throwable t) {
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        } else if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        } else if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }
}
