/*
 * Callbacks for a push stream: the subscription handle, then items, an error or completion.
 */
package unnamed;

public interface Observer<T> {

    void onSubscribe(Disposable2 d);

    void onNext(T t);

    void onError(Throwable e);

    void onComplete();

}
