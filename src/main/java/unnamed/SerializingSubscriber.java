/*
 * Wraps a subscriber so its signals pass through synchronized methods one at a time. Once an error
 * or completion has been delivered, no further signals are passed on.
 */
package unnamed;

/**
 * Passes signals to the wrapped subscriber one at a time, even when they come from several
 * threads.
 */
public final class SerializingSubscriber<T> extends Subscriber2<T> {
    private final Subscriber2<? super T> actual;
    /**
     * Set by the first terminal signal and read only under the instance lock.
     */
    private boolean done;

    public SerializingSubscriber(Subscriber2<? super T> actual, Subscriber2<?> subscriptionShare) {
        super(subscriptionShare);
        this.actual = actual;
    }

    @Override
    public synchronized void onNext(T t) {
        if (!done) {
            actual.onNext(t);
        }
    }

    @Override
    public synchronized void onError(Throwable e) {
        // A later error is handed to RxPlugins.onError instead of the wrapped subscriber.
        if (done) {
            RxPlugins.onError(e);
            return;
        }
        done = true;
        actual.onError(e);
    }

    @Override
    public synchronized void onCompleted() {
        if (!done) {
            done = true;
            actual.onCompleted();
        }
    }

    @Override
    public void setProducer(Producer p) {
        actual.setProducer(p);
    }
}
