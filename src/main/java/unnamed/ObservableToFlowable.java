/*
 * Subscribes a bridge observer to the multi-value source and hands it to a Reactive Streams
 * subscriber as its subscription. The strategy picks the path in onNext: MISSING forwards at once,
 * DROP forwards only while requested is above zero and counts each item off, and BUFFER queues and
 * drains. For BUFFER, request, onNext and termination all go through drain, which delivers queued
 * items up to the requested count and sends the terminal signal only once the queue is empty;
 * other strategies send it at once.
 */
package unnamed;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * A multi-value source seen as a back-pressured one. MISSING passes every item on whatever the
 * downstream requested; BUFFER keeps the items downstream has not requested yet in an unbounded
 * queue; DROP throws them away. (LATEST and ERROR are the operators LatestFlowable and
 * FlowableOnBackpressureError over the MISSING form: see ObservableSourceImpl.withBackpressure.)
 */
public final class ObservableToFlowable<T> extends FlowableBase<T> {
    private final ObservableSourceImpl<T> source;
    private final OverflowStrategy strategy;

    public ObservableToFlowable(ObservableSourceImpl<T> source, OverflowStrategy strategy) {
        ObjectHelper.requireNonNull(source, "source is null");
        ObjectHelper.requireNonNull(strategy, "strategy is null");
        this.source = source;
        this.strategy = strategy;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> s) {
        source.subscribe(new BridgeObserver<T>(s, strategy));
    }

    /** The inherited integer counts drain calls; only the caller raising it from zero drains. */
    static final class BridgeObserver<T> extends AtomicInteger implements Observer<T>, Subscription {
        final Subscriber<? super T> downstream;
        final OverflowStrategy strategy;
        final AtomicLong requested = new AtomicLong();
        final Queue<T> queue = new ConcurrentLinkedQueue<T>();
        Disposable2 upstream;
        volatile boolean done;
        Throwable error;
        volatile boolean cancelled;

        BridgeObserver(Subscriber<? super T> downstream, OverflowStrategy strategy) {
            this.downstream = downstream;
            this.strategy = strategy;
        }

        @Override
        public void onSubscribe(Disposable2 d) {
            // upstream is stored before downstream.onSubscribe, so a cancel made inside that call
            // can dispose it.
            upstream = d;
            downstream.onSubscribe(this);
        }

        @Override
        public void onNext(T t) {
            if (done || cancelled) {
                return;
            }
            if (strategy == OverflowStrategy.BUFFER) {
                queue.offer(t);
                drain();
            } else if (strategy == OverflowStrategy.DROP) {
                // Example: with requested 1, the first item is sent and requested drops to 0, so
                // later items are discarded until another request.
                if (requested.get() != 0L) {
                    downstream.onNext(t);
                    Utils.produced(requested, 1L);
                }
            } else {
                downstream.onNext(t);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (done) {
                RxPlugins.onError(e);
                return;
            }
            // error is written before the volatile done, so a drain that sees done also sees
            // error.
            error = e;
            done = true;
            finish();
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            finish();
        }

        private void finish() {
            if (strategy == OverflowStrategy.BUFFER) {
                drain();
            } else if (error != null) {
                downstream.onError(error);
            } else {
                downstream.onComplete();
            }
        }

        @Override
        public void request(long n) {
            if (SubscriptionChecks.validate(n)) {
                Utils.add(requested, n);
                if (strategy == OverflowStrategy.BUFFER) {
                    drain();
                }
            }
        }

        @Override
        public void cancel() {
            cancelled = true;
            if (upstream != null) {
                upstream.dispose();
            }
            // The queue is cleared only when no drain is running, so it is not touched during a
            // drain pass. The increment is never undone, so every later drain returns at once.
            if (getAndIncrement() == 0) {
                queue.clear();
            }
        }

        void drain() {
            if (getAndIncrement() != 0) {
                return;
            }
            int missed = 1;
            for (;;) {
                long r = requested.get();
                long e = 0L;
                while (e != r) {
                    if (cancelled) {
                        queue.clear();
                        return;
                    }
                    // done is read before poll, so a null poll with d true means the queue was
                    // already empty when the source ended.
                    boolean d = done;
                    T v = queue.poll();
                    if (v == null) {
                        if (d) {
                            terminate();
                            return;
                        }
                        break;
                    }
                    downstream.onNext(v);
                    e++;
                }
                if (cancelled) {
                    queue.clear();
                    return;
                }
                // Termination is not gated by requests: with requested 0 and an empty queue, the
                // completion or error is still sent.
                if (done && queue.isEmpty()) {
                    terminate();
                    return;
                }
                if (e != 0L) {
                    Utils.produced(requested, e);
                }
                // Subtracts the calls already handled; a nonzero result means drain was called
                // meanwhile, so the loop runs again. Example: with requested 2 and three queued
                // items, two are sent, requested falls to 0, and the third waits for the next
                // request.
                missed = addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }

        private void terminate() {
            // cancelled is set first, so onNext and later drain passes stop after the terminal
            // signal.
            cancelled = true;
            if (error != null) {
                downstream.onError(error);
            } else {
                downstream.onComplete();
            }
        }
    }
}
