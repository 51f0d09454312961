/*
 * Wraps one OnSubscribe: subscribe() calls onStart and then that OnSubscribe. Operators are built
 * with lift, which makes a new Observable whose OnSubscribe asks the Operator for an upstream
 * subscriber and subscribes it to this one. Items thus flow from the source through the chain of
 * subscribers that each operator created, and map and toList are both built this way.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Source of the older (pull-producer) style: subscribing runs its OnSubscribe with the subscriber.
 */
public class Observable<T> {

    /** One-argument callback. */
    public interface Action1<T> {
        void call(T t);
    }

    /** Run for each subscriber. */
    public interface OnSubscribe<T> extends Action1<Subscriber2<? super T>> {
    }

    /** One-argument function. */
    public interface Func<T, R> {
        R call(T t);
    }

    /** Turns a downstream subscriber into the subscriber of the upstream. */
    public interface Operator<R, T> extends Func<Subscriber2<? super R>, Subscriber2<? super T>> {
    }

    final OnSubscribe<T> onSubscribe;

    protected Observable(OnSubscribe<T> onSubscribe) {
        this.onSubscribe = onSubscribe;
    }

    public static <T> Observable<T> create(OnSubscribe<T> onSubscribe) {
        return new Observable<T>(onSubscribe);
    }

    /** Subscribes; an error the OnSubscribe throws goes to the subscriber. */
    public final void subscribe(Subscriber2<? super T> subscriber) {
        ObjectHelper.requireNonNull(subscriber, "subscriber is null");
        // onStart runs before the OnSubscribe, so the subscriber is ready before any signal can
        // arrive.
        subscriber.onStart();
        try {
            onSubscribe.call(subscriber);
        } catch (Throwable e) {
            // A throwable that throwIfFatal lets pass goes to the subscriber while it is still
            // subscribed; after unsubscribing it goes to RxPlugins so it is not lost.
            ExceptionHelper.throwIfFatal(e);
            if (!subscriber.isUnsubscribed()) {
                subscriber.onError(e);
            } else {
                RxPlugins.onError(e);
            }
        }
    }

    public final <R> Observable<R> lift(final Operator<? extends R, ? super T> operator) {
        return new Observable<R>(new OnSubscribe<R>() {
            @Override
            public void call(Subscriber2<? super R> o) {
                // The operator receives the downstream o and returns the subscriber for this
                // source; subscribing it here links the chain at subscribe time, not when lift is
                // called.
                Subscriber2<? super T> st = operator.call(o);
                subscribe(st);
            }
        });
    }

    public final <R> Observable<R> map(final Func<? super T, ? extends R> func) {
        return lift(new Operator<R, T>() {
            @Override
            public Subscriber2<? super T> call(final Subscriber2<? super R> child) {
                return new Subscriber2<T>(child) {
                    @Override
                    public void onNext(T t) {
                        R r;
                        try {
                            r = func.call(t);
                        } catch (Throwable e) {
                            ExceptionHelper.throwIfFatal(e);
                            // A throwing func leads to unsubscribe() before the error is passed
                            // on, and the return skips child.onNext for that item.
                            unsubscribe();
                            child.onError(e);
                            return;
                        }
                        child.onNext(r);
                    }

                    @Override
                    public void onError(Throwable e) {
                        child.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        child.onCompleted();
                    }

                    @Override
                    public void setProducer(Producer p) {
                        // Forwarding setProducer hands request handling to the child, since map
                        // emits exactly one result for each input.
                        child.setProducer(p);
                    }
                };
            }
        });
    }

    /** Collects all items into one list, emitted at completion. */
    public final Observable<List<T>> toList() {
        // With both sizes at Integer.MAX_VALUE the buffer does not fill before completion, which
        // gives the single list.
        return lift(new BufferOperator<T>(Integer.MAX_VALUE, Integer.MAX_VALUE));
    }

    static <T> List<T> newList(int capacityHint) {
        // The hint only sizes the start: newList(Integer.MAX_VALUE) allocates 16 slots and the
        // list grows from there.
        return new ArrayList<T>(Math.min(capacityHint, 16));
    }
}
