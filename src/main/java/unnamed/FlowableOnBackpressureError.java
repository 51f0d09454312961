/*
 * Wraps a source so that upstream is asked for an unbounded number of items while downstream
 * demand is counted separately. An item that arrives when no downstream demand is outstanding ends
 * the stream with an error; it is neither buffered nor dropped. The inner subscriber is the
 * Subscriber given to the source and also the Subscription given downstream. Its own AtomicLong
 * value is read as the outstanding demand, and request and onNext update that value through
 * MediaUtils. Once it has failed or completed, the done flag stops any further signals.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class FlowableOnBackpressureError<T> extends AbstractSourceOperator<T, T> {
    public FlowableOnBackpressureError(SourceFlow<T> source) {
        super(source);
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        this.source.subscribe(new BackpressureErrorSubscriber(subscriber));
    }

    static final class BackpressureErrorSubscriber<T> extends AtomicLong implements SourceSubscriber<T>, Subscription {
        boolean done;
        final Subscriber<? super T> downstream;
        Subscription s;

        BackpressureErrorSubscriber(Subscriber<? super T> actual) {
            this.downstream = actual;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionValidator.checkUpstream(this.s, s)) {
                this.s = s;
                this.downstream.onSubscribe(this);
                // Upstream is asked for everything at once, so overflow is caught here against
                // downstream demand rather than prevented upstream.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            if (!this.done) {
                // A count of zero means downstream has nothing outstanding, so the item goes to
                // onError, which sets done so that later items are ignored.
                if (get() != 0) {
                    this.downstream.onNext(t);
                    MediaUtils.produced(this, 1L);
                } else {
                    onError(new FilterException("could not emit value due to lack of requests"));
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            // An error that arrives after the stream has ended is not sent downstream but is
            // routed to RxPlugins.onError.
            if (this.done) {
                RxPlugins.onError(t);
                return;
            }
            this.done = true;
            this.downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (!this.done) {
                this.done = true;
                this.downstream.onComplete();
            }
        }

        @Override
        public void request(long n) {
            // Amounts rejected by SubscriptionValidator.validate leave the demand counter
            // unchanged.
            if (SubscriptionValidator.validate(n)) {
                MediaUtils.add(this, n);
            }
        }

        @Override
        public void cancel() {
            this.s.cancel();
        }
    }
}
