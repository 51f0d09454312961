package unnamed;

/**
 * Receives a subscription, then a value or an error.
 *
 * @param <T>
 *            the value type received
 */
public interface SimpleObserver<T> {

    /**
     * Provides the observer with the {@code Disposable} that cancels the subscription.
     * @param d the {@code Disposable} instance to call when the observer
     * wants to dispose the resources.
     */
    void onSubscribe(Disposable2 d);

    /**
     * Provides the observer with a new item.
     *
     * @param t
     *          the item emitted
     */
    void onNext(T t);

    /**
     * Provides the observer with the error that ended the sequence.
     */
    void onError(Throwable t);
}
