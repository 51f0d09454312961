package unnamed;

/**
 * Receiver of a single result: a subscription, then one value or an error.
 */
public interface SingleObserver<T> {
    void onSubscribe(Disposable2 d);

    void onSuccess(T t);

    void onError(Throwable e);
}
