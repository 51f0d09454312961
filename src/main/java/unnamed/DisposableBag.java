package unnamed;

/**
 * Collects subscriptions of a view so they can be released together; unlike CompositeDisposable
 * it stays usable after clear.
 */
public final class DisposableBag implements Disposable2 {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public boolean add(Disposable2 d) {
        return disposables.add(d);
    }

    /** Disposes what was added so far; later adds are kept again. */
    public void clear() {
        disposables.clear();
    }

    @Override
    public void dispose() {
        disposables.dispose();
    }

    @Override
    public boolean isDisposed() {
        return disposables.isDisposed();
    }
}
