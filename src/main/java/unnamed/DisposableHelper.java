package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Operations on an AtomicReference that holds the current Disposable2, with DISPOSED as the
 * terminal marker.
 */
public enum DisposableHelper implements Disposable2 {
    DISPOSED;

    public static boolean isDisposed(Disposable d) {
        return d == DISPOSED;
    }

    /**
     * Sets the new disposable and disposes the previous one; if the field is already disposed, the
     * new one is disposed instead.
     */
    public static boolean set(AtomicReference<Disposable2> field, Disposable2 d) {
        for (;;) {
            Disposable2 current = field.get();
            if (current == DISPOSED) {
                if (d != null) {
                    d.dispose();
                }
                return false;
            }
            if (field.compareAndSet(current, d)) {
                if (current != null) {
                    current.dispose();
                }
                return true;
            }
        }
    }

    /** Same as {@link #set}. */
    public static boolean a(AtomicReference<Disposable2> field, Disposable2 d) {
        return set(field, d);
    }

    /**
     * Sets the disposable only if the field is still empty. A second call disposes its argument and
     * reports the protocol violation.
     */
    public static boolean setOnce(AtomicReference<Disposable2> field, Disposable2 d) {
        ObjectHelper.requireNonNull(d, "d is null");
        if (!field.compareAndSet(null, d)) {
            d.dispose();
            if (field.get() != DISPOSED) {
                reportDisposableSet();
            }
            return false;
        }
        return true;
    }

    /**
     * Replaces the disposable without disposing the previous one.
     */
    public static boolean replace(AtomicReference<Disposable2> field, Disposable2 d) {
        for (;;) {
            Disposable2 current = field.get();
            if (current == DISPOSED) {
                if (d != null) {
                    d.dispose();
                }
                return false;
            }
            if (field.compareAndSet(current, d)) {
                return true;
            }
        }
    }

    /**
     * Sets the disposable if the field is empty; if it was disposed meanwhile, disposes d.
     */
    public static boolean trySet(AtomicReference<Disposable2> field, Disposable2 d) {
        if (!field.compareAndSet(null, d)) {
            if (field.get() == DISPOSED) {
                d.dispose();
            }
            return false;
        }
        return true;
    }

    /**
     * Atomically swaps in DISPOSED and disposes what was held.
     */
    public static boolean dispose(AtomicReference<Disposable2> field) {
        Disposable2 current = field.get();
        Disposable2 d = DISPOSED;
        if (current != d) {
            current = field.getAndSet(d);
            if (current != d) {
                if (current != null) {
                    current.dispose();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Checks that onSubscribe is called once: a second call disposes next and is reported.
     */
    public static boolean validate(Disposable current, Disposable next) {
        if (next == null) {
            RxPlugins.onError(new NullPointerException("next is null"));
            return false;
        }
        if (current != null) {
            next.dispose();
            reportDisposableSet();
            return false;
        }
        return true;
    }

    public static void reportDisposableSet() {
        RxPlugins.onError(new IllegalStateException("Disposable already set!"));
    }

    @Override
    public void dispose() {
        // the marker itself stays disposed
    }

    @Override
    public boolean isDisposed() {
        return true;
    }
}
