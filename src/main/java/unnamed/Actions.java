package unnamed;

/**
 * Shared do-nothing runnable of the scheduler tasks.
 */
public final class Actions {

    private Actions() {
    }

    public static final Runnable EMPTY_RUNNABLE = EmptyFunctions.EMPTY_RUNNABLE;
}
