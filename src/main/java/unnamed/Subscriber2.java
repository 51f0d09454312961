package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Subscriber of the older pull-producer sources: receives onNext/onError/onCompleted, can be
 * unsubscribed, and asks its producer for items with request. Requests made before a producer is
 * set are remembered and handed over with it.
 */
public abstract class Subscriber2<T> {

    /** Shared with the subscriber this one was created for, so unsubscribing one stops both. */
    private final AtomicBoolean unsubscribed;

    private Producer producer;

    private long requested;

    protected Subscriber2() {
        this.unsubscribed = new AtomicBoolean();
    }

    /** Shares the subscription state of the given subscriber. */
    protected Subscriber2(Subscriber2<?> other) {
        this.unsubscribed = other != null ? other.unsubscribed : new AtomicBoolean();
    }

    public abstract void onNext(T t);

    public abstract void onError(Throwable e);

    public abstract void onCompleted();

    /** Called before the source starts emitting. */
    public void onStart() {
    }

    public final boolean isUnsubscribed() {
        return unsubscribed.get();
    }

    public final void unsubscribe() {
        unsubscribed.set(true);
    }

    protected final void request(long n) {
        if (n < 0) {
            throw new IllegalArgumentException("number requested cannot be negative: " + n);
        }
        Producer p;
        synchronized (this) {
            p = producer;
            if (p == null) {
                long r = requested + n;
                requested = r < 0 ? Long.MAX_VALUE : r;
                return;
            }
        }
        p.request(n);
    }

    /**
     * Sets the producer and passes on what was requested so far (everything if nothing was asked
     * for).
     */
    public void setProducer(Producer p) {
        long r;
        synchronized (this) {
            producer = p;
            r = requested;
        }
        p.request(r == 0L ? Long.MAX_VALUE : r);
    }
}
