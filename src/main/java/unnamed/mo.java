package unnamed;

/**
 * Short name of the Android scheduler factory: Kx is the main thread.
 */
public final class mo {

    private mo() {
    }

    public static Scheduler Kx() {
        return AndroidSchedulers.mainThread();
    }
}
