package unnamed;

/**
 * A source that is also an Observer: what it receives through onNext/onError/onComplete goes to
 * its subscribers.
 */
public abstract class Subject<T> extends ObservableSourceImpl<T> implements Observer<T> {

    /**
     * A subject that hands its latest item (if any) to each new observer, then every later one;
     * suits state such as "surface ready" that may change before anyone subscribes.
     */
    public static <T> Subject<T> create() {
        return ValueSubject.create();
    }

    public abstract boolean hasObservers();

    public abstract boolean hasComplete();

    public abstract boolean hasThrowable();

    public abstract Throwable getThrowable();
}
