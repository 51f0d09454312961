package unnamed;

/**
 * A value source seen by value listeners: subscribe(Callback2) receives the current value and
 * every later one.
 */
public final class ValueObservation<T> {
    private final ObservableSourceImpl<T> source;

    ValueObservation(ObservableSourceImpl<T> source) {
        this.source = source;
    }

    public Disposable2 subscribe(final Callback2<? super T> callback) {
        ObjectHelper.requireNonNull(callback, "callback is null");
        return source.subscribe(callback::call);
    }

    public ObservableSourceImpl<T> asObservable() {
        return source.hide();
    }
}
