/*
 * Multicasts through a copy-on-write array of subscriptions held in an AtomicReference:
 * subscribing appends with a compare-and-set loop, disposing removes the same way, and onError or
 * onComplete swaps in the TERMINATED marker and signals the observers taken out. Once terminated,
 * new subscribers get the stored error or completion at once. The error field is written before
 * the swap, so a thread that reads TERMINATED also sees it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Subject that passes each item to the observers subscribed at that moment; late observers get
 * only later items (and the terminal signal, if it already happened).
 */
public final class EventSubject<T> extends Subject<T> {

    /**
     * TERMINATED and EMPTY are both zero-length and told apart only by identity, so they must stay
     * separate instances.
     */
    @SuppressWarnings("rawtypes")
    static final Subscription[] TERMINATED = new Subscription[0];
    @SuppressWarnings("rawtypes")
    static final Subscription[] EMPTY = new Subscription[0];

    final AtomicReference<Subscription<T>[]> subscribers;

    Throwable error;

    public static <T> EventSubject<T> create() {
        return new EventSubject<T>();
    }

    @SuppressWarnings("unchecked")
    EventSubject() {
        subscribers = new AtomicReference<Subscription<T>[]>(EMPTY);
    }

    @Override
    protected void subscribeActual(Observer<? super T> t) {
        Subscription<T> ps = new Subscription<T>(t, this);
        t.onSubscribe(ps);
        // onSubscribe runs before add, so a dispose inside it finds nothing to remove; the
        // isDisposed check after add catches that case.
        if (add(ps)) {
            if (ps.isDisposed()) {
                remove(ps);
            }
        } else {
            // add fails only when the subject has already ended, so the late observer gets the
            // same terminal signal.
            Throwable ex = error;
            if (ex != null) {
                t.onError(ex);
            } else {
                t.onComplete();
            }
        }
    }

    boolean add(Subscription<T> ps) {
        // Retries when another thread replaced the array between get and compareAndSet; an old
        // array is never changed, so threads iterating it keep a consistent snapshot.
        for (;;) {
            Subscription<T>[] a = subscribers.get();
            if (a == TERMINATED) {
                return false;
            }
            int n = a.length;
            @SuppressWarnings("unchecked")
            Subscription<T>[] b = new Subscription[n + 1];
            System.arraycopy(a, 0, b, 0, n);
            b[n] = ps;
            if (subscribers.compareAndSet(a, b)) {
                return true;
            }
        }
    }

    @SuppressWarnings("unchecked")
    void remove(Subscription<T> ps) {
        for (;;) {
            Subscription<T>[] a = subscribers.get();
            if (a == TERMINATED || a == EMPTY) {
                return;
            }
            int n = a.length;
            int j = -1;
            for (int i = 0; i < n; i++) {
                if (a[i] == ps) {
                    j = i;
                    break;
                }
            }
            // Not present, e.g. already removed by an earlier dispose.
            if (j < 0) {
                return;
            }
            Subscription<T>[] b;
            // Removing the last link goes back to EMPTY; e.g. [A,B,C] minus B copies A, then C
            // into index 1, giving [A,C].
            if (n == 1) {
                b = EMPTY;
            } else {
                b = new Subscription[n - 1];
                System.arraycopy(a, 0, b, 0, j);
                System.arraycopy(a, j + 1, b, j, n - j - 1);
            }
            if (subscribers.compareAndSet(a, b)) {
                return;
            }
        }
    }

    @Override
    public void onSubscribe(Disposable2 d) {
        // After termination no upstream is needed, so the incoming one is disposed.
        if (subscribers.get() == TERMINATED) {
            d.dispose();
        }
    }

    @Override
    public void onNext(T t) {
        ObjectHelper.requireNonNull(t, "onNext called with null. Null values are generally not allowed in 2.x operators and sources.");
        // Iterates the array current at this moment; observers added meanwhile miss this item.
        for (Subscription<T> pd : subscribers.get()) {
            pd.onNext(t);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onError(Throwable t) {
        ObjectHelper.requireNonNull(t, "onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        // A second onError has no observers left, so it goes to the global handler.
        if (subscribers.get() == TERMINATED) {
            RxPlugins.onError(t);
            return;
        }
        error = t;
        for (Subscription<T> pd : subscribers.getAndSet(TERMINATED)) {
            pd.onError(t);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onComplete() {
        if (subscribers.get() == TERMINATED) {
            return;
        }
        for (Subscription<T> pd : subscribers.getAndSet(TERMINATED)) {
            pd.onComplete();
        }
    }

    @Override
    public boolean hasObservers() {
        // TERMINATED has length 0, so this is false after termination.
        return subscribers.get().length != 0;
    }

    @Override
    public Throwable getThrowable() {
        if (subscribers.get() == TERMINATED) {
            return error;
        }
        return null;
    }

    @Override
    public boolean hasThrowable() {
        return subscribers.get() == TERMINATED && error != null;
    }

    @Override
    public boolean hasComplete() {
        return subscribers.get() == TERMINATED && error == null;
    }

    /** One observer's link to the subject; disposing it unsubscribes. */
    static final class Subscription<T> extends java.util.concurrent.atomic.AtomicBoolean implements Disposable2 {

        final Observer<? super T> downstream;

        final EventSubject<T> parent;

        Subscription(Observer<? super T> actual, EventSubject<T> parent) {
            this.downstream = actual;
            this.parent = parent;
        }

        void onNext(T t) {
            // The AtomicBoolean is true once disposed; items for a disposed link are dropped.
            if (!get()) {
                downstream.onNext(t);
            }
        }

        void onError(Throwable t) {
            // An error for a disposed observer goes to the global handler rather than being lost.
            if (get()) {
                RxPlugins.onError(t);
            } else {
                downstream.onError(t);
            }
        }

        void onComplete() {
            if (!get()) {
                downstream.onComplete();
            }
        }

        @Override
        public void dispose() {
            // compareAndSet lets only the first dispose remove the link from the parent.
            if (compareAndSet(false, true)) {
                parent.remove(this);
            }
        }

        @Override
        public boolean isDisposed() {
            return get();
        }
    }
}
