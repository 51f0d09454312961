/*
 * Holds a single Disposable2 in an atomic reference; dispose, replace and e all delegate to
 * DisposableHelper with this reference.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SequentialDisposable extends AtomicReference<Disposable2> implements Disposable2 {

    public SequentialDisposable() {

    }

    public SequentialDisposable(Disposable2 initialDisposable) {
        // A lazy write is enough here because the object is not yet shared during construction.
        lazySet(initialDisposable);
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    public boolean replace(Disposable2 next) {
        return DisposableHelper.replace(this, next);
    }

    public boolean e(Disposable2 next) {
        return DisposableHelper.a(this, next);
    }

}
