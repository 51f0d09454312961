/*
 * Wraps a Runnable in a RunnableDisposable after rejecting null through NullChecks.
 */
package unnamed;

/**
 * Factory methods for disposables.
 */
public final class Completables {

    public static Disposable2 fromRunnable(final Runnable runnable) {
        NullChecks.requireNonNull(runnable, "run is null");
        return new RunnableDisposable(runnable);
    }
}
