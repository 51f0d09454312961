package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Subject that holds a current value: a new observer first receives the current value (if there
 * is one), then every later item. getValue reads the current value at any time.
 */
public class ValueSubject<T> extends Subject<T> {

    private final List<Sub<T>> subscribers = new ArrayList<Sub<T>>();

    private T value;

    private boolean done;

    private Throwable error;

    public static <T> ValueSubject<T> create() {
        return new ValueSubject<T>(null);
    }

    /** A subject whose current value starts as defaultValue. */
    public static <T> ValueSubject<T> create(T defaultValue) {
        return createDefault(defaultValue);
    }

    public static <T> ValueSubject<T> createDefault(T defaultValue) {
        ObjectHelper.requireNonNull(defaultValue, "defaultValue is null");
        return new ValueSubject<T>(defaultValue);
    }

    protected ValueSubject(T defaultValue) {
        this.value = defaultValue;
    }

    /** The current value, or null when none was set yet or the subject ended with an error. */
    public synchronized T getValue() {
        return error == null ? value : null;
    }

    public synchronized boolean hasValue() {
        return value != null && error == null;
    }

    /** Subscribing with a Callback2 (as value listeners do). */
    public final ValueObservation<T> observe() {
        return new ValueObservation<T>(this);
    }

    /** This subject as a plain source, so holders of it cannot push values. */
    public final ObservableSourceImpl<T> asObservable() {
        return hide();
    }

    /** Same as asObservable. */
    public final ObservableSourceImpl<T> kP() {
        return hide();
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        Sub<T> s = new Sub<T>(observer, this);
        observer.onSubscribe(s);
        synchronized (this) {
            if (s.disposed) {
                return;
            }
            if (done) {
                if (error != null) {
                    observer.onError(error);
                } else {
                    observer.onComplete();
                }
                return;
            }
            subscribers.add(s);
            // Delivered under the lock, so an item pushed meanwhile cannot overtake the current one.
            if (value != null) {
                observer.onNext(value);
            }
        }
    }

    @Override
    public void onSubscribe(Disposable2 d) {
        synchronized (this) {
            if (done) {
                d.dispose();
            }
        }
    }

    @Override
    public void onNext(T t) {
        ObjectHelper.requireNonNull(t, "onNext called with null. Null values are generally not allowed in 2.x operators and sources.");
        synchronized (this) {
            if (done) {
                return;
            }
            value = t;
            for (Sub<T> s : new ArrayList<Sub<T>>(subscribers)) {
                if (!s.disposed) {
                    s.downstream.onNext(t);
                }
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        ObjectHelper.requireNonNull(t, "onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        synchronized (this) {
            if (done) {
                RxPlugins.onError(t);
                return;
            }
            done = true;
            error = t;
            List<Sub<T>> subs = new ArrayList<Sub<T>>(subscribers);
            subscribers.clear();
            for (Sub<T> s : subs) {
                if (!s.disposed) {
                    s.downstream.onError(t);
                }
            }
        }
    }

    @Override
    public void onComplete() {
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            List<Sub<T>> subs = new ArrayList<Sub<T>>(subscribers);
            subscribers.clear();
            for (Sub<T> s : subs) {
                if (!s.disposed) {
                    s.downstream.onComplete();
                }
            }
        }
    }

    @Override
    public synchronized boolean hasObservers() {
        return !subscribers.isEmpty();
    }

    @Override
    public synchronized boolean hasComplete() {
        return done && error == null;
    }

    @Override
    public synchronized boolean hasThrowable() {
        return error != null;
    }

    @Override
    public synchronized Throwable getThrowable() {
        return error;
    }

    synchronized void remove(Sub<T> s) {
        subscribers.remove(s);
    }

    /** One observer's link to the subject; disposing it unsubscribes. */
    static final class Sub<T> implements Disposable2 {
        final Observer<? super T> downstream;
        final ValueSubject<T> parent;
        volatile boolean disposed;

        Sub(Observer<? super T> downstream, ValueSubject<T> parent) {
            this.downstream = downstream;
            this.parent = parent;
        }

        @Override
        public void dispose() {
            if (!disposed) {
                disposed = true;
                parent.remove(this);
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
