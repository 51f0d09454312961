package unnamed;

/**
 * Entry of the global error handler used by sources that cannot deliver an error; forwards to
 * RxPlugins.
 */
public final class GlobalErrorHandler {

    private GlobalErrorHandler() {
    }

    public static void onError(Throwable error) {
        RxPlugins.onError(error);
    }
}
