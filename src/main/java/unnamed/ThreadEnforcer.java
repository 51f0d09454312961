package unnamed;

/**
 * Checks that an event bus is used from the thread it belongs to.
 */
interface ThreadEnforcer {
    /** Throws IllegalStateException when called from a thread the bus does not allow. */
    void checkMainThread(Listener listener);

    /** Allows any thread. */
    ThreadEnforcer ANY = listener -> {
    };

    /** Allows the main thread only. */
    ThreadEnforcer MAIN = new MainThreadEnforcer();
}
