/*
 * Factories for Disposable: from wraps an Action, and empty returns one shared instance that
 * already reports itself disposed and ignores dispose.
 */
package unnamed;

public final class Disposables2 {
    private static final EmptyDisposable emptyInstance = new EmptyDisposable();

    public static Disposable from(Action checker) {
        return Disposables.fromSource(checker);
    }

    public static Disposable empty() {
        return emptyInstance;
    }

    static final class EmptyDisposable implements Disposable  {
        @Override
        public boolean isDisposed() {
            return true;
        }

        @Override
        public void dispose() {
        }
    }
}
