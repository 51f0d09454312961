package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A tunable value: subscribe(Callback2) receives the current value at once and every later one;
 * asSubscription is a handle that ends the subscriptions made so far.
 */
public final class ObservableValue<T> {

    private final ValueSubject<T> subject;

    private final CopyOnWriteArrayList<Disposable2> subscriptions = new CopyOnWriteArrayList<Disposable2>();

    public static <T> ObservableValue<T> create(T initialValue) {
        return new ObservableValue<T>(initialValue);
    }

    private ObservableValue(T initialValue) {
        this.subject = ValueSubject.createDefault(initialValue);
    }

    public T getValue() {
        return subject.getValue();
    }

    public void setValue(T value) {
        subject.onNext(value);
    }

    public Disposable2 subscribe(final Callback2<? super T> callback) {
        ObjectHelper.requireNonNull(callback, "callback is null");
        Disposable2 d = subject.subscribe(callback::call);
        subscriptions.add(d);
        return d;
    }

    /** Disposing the returned handle ends every subscription made so far to this value. */
    public Disposable2 asSubscription() {
        return Disposables.fromRunnable(() -> {
            for (Disposable2 d : subscriptions) {
                d.dispose();
            }
            subscriptions.clear();
        });
    }
}
