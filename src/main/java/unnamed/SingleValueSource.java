/*
 * A Single that, on every subscription, passes EmptyQueue.INSTANCE to onSubscribe and then emits
 * the stored value.
 */
package unnamed;

public final class SingleValueSource<T> extends Single<T> {
    final T value;

    public SingleValueSource(T value) {
        this.value = value;
    }

    @Override
    protected void subscribeActual(SimpleObserver<? super T> observer) {
        observer.onSubscribe(EmptyQueue.INSTANCE);
        observer.onNext(value);
    }
}
