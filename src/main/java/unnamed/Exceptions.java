package unnamed;

/**
 * Short name of ExceptionHelper used by the plugin hooks: k wraps or rethrows.
 */
public final class Exceptions {

    private Exceptions() {
    }

    public static RuntimeException k(Throwable error) {
        return ExceptionHelper.wrapOrThrow(error);
    }
}
