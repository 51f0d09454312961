/*
 * Operator that subscribes to its source on a scheduler worker. subscribeActual gives the
 * downstream a SubscribeOnSubscriber as its subscription first, then schedules that object. Its
 * run method records the worker thread and subscribes to the source. Demand made before the
 * upstream subscription arrives is added to requested and forwarded in one call in onSubscribe.
 * When delayError is true, requests from threads other than the recorded one are sent to the
 * worker. Completion, error and cancellation dispose the worker.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class SubscribeOnOperator<T> extends AbstractSourceOperator<T, T> {

    final Scheduler scheduler;
    final boolean delayError;

    public SubscribeOnOperator(FlowableBase<T> source, Scheduler scheduler, boolean delayError) {
        super(source);
        this.scheduler = scheduler;
        this.delayError = delayError;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> observer) {
        Scheduler.Worker w = scheduler.createWorker();

        SubscribeOnSubscriber<T> sos = new SubscribeOnSubscriber<T>(observer, w, source, delayError);
        // onSubscribe comes before scheduling, so the downstream can request at once; that demand
        // waits in requested until the source subscribes.
        observer.onSubscribe(sos);

        w.scheduleNow(sos);
    }

    /**
     * The Thread value is the thread that ran run and so subscribed to the source.
     */
    static final class SubscribeOnSubscriber<T> extends AtomicReference<Thread>
            implements RxSubscriber<T>, Subscription, Runnable {

        final Subscriber<? super T> downstream;
        final Scheduler.Worker worker;

        /**
         * Cleared in run, so the source is subscribed once and the reference is dropped.
         */
        Publisher<T> source;

        final AtomicReference<Subscription> upstream;

        final AtomicLong requested;

        final boolean nonScheduledRequests;

        SubscribeOnSubscriber(Subscriber<? super T> downstream,
                              Scheduler.Worker worker, Publisher<T> source,
                              boolean requestOn) {
            this.downstream = downstream;
            this.worker = worker;
            this.source = source;
            this.upstream = new AtomicReference<Subscription>();
            this.requested = new AtomicLong();
            // delayError is passed in as requestOn, so true here means requests are always made
            // directly.
            this.nonScheduledRequests = !requestOn;
        }

        @Override
        public void cancel() {
            SubscriptionUtils.cancel(upstream);
            worker.dispose();
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
            worker.dispose();
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
            worker.dispose();
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionUtils.setOnce(upstream, s)) {
                // getAndSet(0) takes all waiting demand once; for example, requests of 5 and 3
                // made before this call are sent upstream as 8.
                long r = requested.getAndSet(0L);
                if (r != 0L) {
                    requestUpstream(r, s);

                }
            }
        }

        @Override
        public void request(long n) {
            if (SubscriptionUtils.validate(n)) {
                Subscription s = upstream.get();
                if (s != null) {
                    requestUpstream(n, s);
                } else {
                    // After adding, upstream is read again because onSubscribe may have run
                    // between the first read and the add. Without this check, that demand would
                    // stay in requested; getAndSet makes sure only one path forwards it.
                    MediaUtils.addCap(requested, n);

                    s = upstream.get();
                    if (s != null) {
                        long r = requested.getAndSet(0L);
                        if (r != 0L) {
                            requestUpstream(r, s);
                        }
                    }
                }
            }
        }

        void requestUpstream(final long n, final Subscription s) {
            // Requests directly when scheduling is off or when already on the subscribing thread;
            // otherwise a RequestTask makes the call on the worker.
            if (nonScheduledRequests || Thread.currentThread() == get()) {
                s.request(n);
            } else {
                worker.scheduleNow(new RequestTask(s, n));
            }
        }

        @Override
        public void run() {
            // The thread is recorded before subscribing, so requests made on it during subscribe
            // go straight upstream.
            lazySet(Thread.currentThread());
            Publisher<T> src = source;
            source = null;
            src.subscribe(this);
        }

        static final class RequestTask implements Runnable {
            private final Subscription subscription;
            private final long amount;

            RequestTask(Subscription subscription, long amount) {
                this.subscription = subscription;
                this.amount = amount;
            }

            @Override
            public void run() {
                subscription.request(amount);
            }
        }
    }
}
