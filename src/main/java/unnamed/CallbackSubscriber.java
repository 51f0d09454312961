/*
 * Adapts four callbacks into a Reactive Streams subscriber that is also its own Subscription and
 * disposable handle. The upstream Subscription lives in the inherited atomic reference. Once a
 * terminal signal arrives or cancel or dispose runs, the reference is compared against
 * SubscriptionRefs.CANCELLED and later onNext and onComplete signals are dropped. Exceptions
 * thrown by the onSubscribe or onNext callbacks cancel upstream and are turned into onError.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscription;

public final class CallbackSubscriber<T> extends AtomicReference<Subscription> implements RxSubscriber<T>, Subscription, Disposable2, CallbackIntrospection {
    final ThrowingRunnable onCompleteAction;
    final Consumer<? super Throwable> onErrorConsumer;
    final Consumer<? super T> onNextConsumer;
    final Consumer<? super Subscription> onSubscribeConsumer;

    public CallbackSubscriber(Consumer<? super T> onNext, Consumer<? super Throwable> onError, ThrowingRunnable onComplete, Consumer<? super Subscription> onSubscribe) {
        this.onNextConsumer = onNext;
        this.onErrorConsumer = onError;
        this.onCompleteAction = onComplete;
        this.onSubscribeConsumer = onSubscribe;
    }

    @Override
    public void onSubscribe(Subscription s) {
        // The callback receives this object rather than s, so its request and cancel calls pass
        // through the held reference.
        if (SubscriptionRefs.setOnce((AtomicReference<Subscription>) this, s)) {
            try {
                this.onSubscribeConsumer.accept(this);
            } catch (Throwable ex) {
                MediaUtils.throwIfFatal(ex);
                // Upstream is cancelled before onError so no more items are sent; onError then
                // records the terminal state.
                s.cancel();
                onError(ex);
            }
        }
    }

    @Override
    public void onNext(T t) {
        if (get() != SubscriptionRefs.CANCELLED) {
            try {
                this.onNextConsumer.accept(t);
            } catch (Throwable ex) {
                MediaUtils.throwIfFatal(ex);
                ((Subscription) get()).cancel();
                onError(ex);
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        // A second terminal signal, or an error after cancellation, goes to RxPlugins.onError
        // instead of the consumer.
        if (get() != SubscriptionRefs.CANCELLED) {
            // The reference is marked cancelled before the callback runs, so signals re-entered
            // from inside it are ignored.
            lazySet(SubscriptionRefs.CANCELLED);
            try {
                this.onErrorConsumer.accept(t);
                return;
            } catch (Throwable ex) {
                MediaUtils.throwIfFatal(ex);
                // The original error and the callback's failure are reported together as one
                // error.
                RxPlugins.onError(new CompositeError(t, ex));
                return;
            }
        }
        RxPlugins.onError(t);
    }

    @Override
    public void onComplete() {
        // Completion after a terminal signal or a cancel is dropped without any report.
        if (get() != SubscriptionRefs.CANCELLED) {
            lazySet(SubscriptionRefs.CANCELLED);
            try {
                this.onCompleteAction.run();
            } catch (Throwable ex) {
                MediaUtils.throwIfFatal(ex);
                RxPlugins.onError(ex);
            }
        }
    }

    @Override
    public void dispose() {
        SubscriptionRefs.cancelRef((AtomicReference<Subscription>) this);
    }

    @Override
    public void request(long n) {
        ((Subscription) get()).request(n);
    }

    @Override
    public void cancel() {
        SubscriptionRefs.cancelRef((AtomicReference<Subscription>) this);
    }
}
