package unnamed;

/**
 * Factory of disposables that run an action once when disposed.
 */
public final class Disposables {

    private Disposables() {
    }

    public static Disposable2 fromSource(Action action) {
        ObjectHelper.requireNonNull(action, "action is null");
        return new RunnableDisposable(action::call);
    }

    public static Disposable2 fromRunnable(Runnable run) {
        return new RunnableDisposable(run);
    }

    public static Disposable2 disposed() {
        return EmptyQueue.INSTANCE;
    }
}
