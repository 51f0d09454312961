package unnamed;

/**
 * Older entry of the global error handler; forwards to RxPlugins.
 */
public final class RxJavaPlugins {

    private RxJavaPlugins() {
    }

    public static void onError(Throwable error) {
        RxPlugins.onError(error);
    }
}
