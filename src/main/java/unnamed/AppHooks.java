package unnamed;

/**
 * Process-wide hook that sees values as they come back from the server calls (for example the
 * registered session). The default hook does nothing; a test or a debug build can set another.
 */
public final class AppHooks {

    /** Receives each returned value. */
    public interface Hook {
        void onReturn(Object value);
    }

    private static final AppHooks INSTANCE = new AppHooks();

    private static final Hook NONE = value -> {
    };

    private volatile Hook hook = NONE;

    public static AppHooks getInstance() {
        return INSTANCE;
    }

    public Hook getHook() {
        return hook;
    }

    public void setHook(Hook hook) {
        this.hook = hook != null ? hook : NONE;
    }
}
