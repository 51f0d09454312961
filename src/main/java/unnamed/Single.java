/*
 * Defines the base of a single-value reactive source. Factories and operators wrap each new source
 * through RxPlugins.onAssembly. Every subscribe overload ends in subscribe(SimpleObserver), which
 * calls subscribeActual. Nested adapters turn a SingleObserver, or a pair of callbacks, into a
 * SimpleObserver.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Single-value source: a subscriber gets its disposable, then exactly one value (onNext of
 * SimpleObserver, onSuccess of SingleObserver) or an error. Sources implement subscribeActual in the
 * SimpleObserver form or in the Observer form (then the value arrives as onNext).
 */
public abstract class Single<T> implements SingleSource<T> {

    public static <T> Single<T> just(T value) {
        // A null value is rejected when the source is built, before anyone subscribes.
        ObjectHelper.requireNonNull(value, "value is null");
        return RxPlugins.onAssembly(new SingleValueSource<T>(value));
    }

    public static <T> Single<T> create(ThrowingCallback<T> source) {
        ObjectHelper.requireNonNull(source, "source is null");
        return RxPlugins.onAssembly(new SingleCreate<T>(source));
    }

    /** Calls the callable for each subscriber and emits its result (or its exception). */
    public static <T> Single<T> fromCallable(final Callable<? extends T> callable) {
        ObjectHelper.requireNonNull(callable, "callable is null");
        // callable.call runs inside the create callback, so it is called once per subscription,
        // not here.
        return create(emitter -> emitter.onSuccess(callable.call()));
    }

    public final void subscribe(SimpleObserver<? super T> observer) {
        ObjectHelper.requireNonNull(observer, "observer is null");
        try {
            // A NullPointerException is rethrown as is. Any other throwable that throwIfFatal lets
            // through is wrapped as the cause of a new NullPointerException, so callers see only
            // that type.
            subscribeActual(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            ExceptionHelper.throwIfFatal(e);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(e);
            throw npe;
        }
    }

    public final void subscribe(SingleObserver<? super T> observer) {
        ObjectHelper.requireNonNull(observer, "observer is null");
        // The wrapper turns each onNext into the SingleObserver's onSuccess.
        subscribe(new SuccessObserver<T>(observer));
    }

    public final Disposable2 subscribe(ThrowingConsumer<? super T> onSuccess) {
        // Errors go to EmptyFunctions.ON_ERROR_MISSING when no error callback is supplied.
        return subscribe(onSuccess, EmptyFunctions.ON_ERROR_MISSING);
    }

    public final Disposable2 subscribe(ThrowingConsumer<? super T> onSuccess, ThrowingConsumer<? super Throwable> onError) {
        ObjectHelper.requireNonNull(onSuccess, "onSuccess is null");
        ObjectHelper.requireNonNull(onError, "onError is null");
        ConsumerObserver<T> s = new ConsumerObserver<T>(onSuccess, onError);
        subscribe(s);
        // The observer itself is the returned handle, so disposing it disposes the upstream
        // Disposable2 stored in onSubscribe.
        return s;
    }

    /** Short form of subscribe(observer). */
    public final void a(SimpleObserver<? super T> observer) {
        subscribe(observer);
    }

    /** Short form of subscribe(observer). */
    public final void a(SingleObserver<? super T> observer) {
        subscribe(observer);
    }

    public final Single<T> observeOn(Scheduler scheduler) {
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        return RxPlugins.onAssembly(new SingleObserveOn<T>(this, scheduler));
    }

    /** Short form of observeOn. */
    public final Single<T> a(Scheduler scheduler) {
        return observeOn(scheduler);
    }

    public final Single<T> subscribeOn(Scheduler scheduler) {
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        return RxPlugins.onAssembly(new SingleSubscribeOn<T>(this, scheduler));
    }

    /** Short form of subscribeOn. */
    public final Single<T> b(Scheduler scheduler) {
        return subscribeOn(scheduler);
    }

    public final <R> Single<R> map(Function<? super T, ? extends R> mapper) {
        ObjectHelper.requireNonNull(mapper, "mapper is null");
        return RxPlugins.onAssembly(new SingleMap<T, R>(this, mapper));
    }

    /** Short form of map. */
    public final <R> Single<R> a(Function<? super T, ? extends R> mapper) {
        return map(mapper);
    }

    /**
     * Sources written against SimpleObserver override this; the default passes the observer on to
     * the Observer form.
     */
    protected void subscribeActual(SimpleObserver<? super T> observer) {
        // A subclass that overrides neither form ends in the UnsupportedOperationException below,
        // which subscribe then wraps into a NullPointerException.
        subscribeActual(new ObserverBridge<T>(observer));
    }

    /**
     * Sources written against Observer override this.
     */
    protected void subscribeActual(Observer<? super T> observer) {
        throw new UnsupportedOperationException(getClass().getName() + " implements no subscribeActual");
    }

    /** Lets an Observer-form source emit to a SimpleObserver; completion carries no value. */
    static final class ObserverBridge<T> implements Observer<T> {
        final SimpleObserver<? super T> downstream;

        ObserverBridge(SimpleObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable2 d) {
            downstream.onSubscribe(d);
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        /**
         * The value has already gone downstream through onNext. If a source completes without a
         * value, the downstream gets no signal at all.
         */
        @Override
        public void onComplete() {
        }
    }

    /** Delivers the value to a SingleObserver as onSuccess. */
    static final class SuccessObserver<T> implements SimpleObserver<T> {
        final SingleObserver<? super T> downstream;

        SuccessObserver(SingleObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable2 d) {
            downstream.onSubscribe(d);
        }

        @Override
        public void onNext(T t) {
            downstream.onSuccess(t);
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }
    }

    /** Subscriber made of two callbacks; it is the Disposable2 returned by subscribe. */
    static final class ConsumerObserver<T> extends AtomicReference<Disposable2> implements SimpleObserver<T>, Disposable2 {
        final ThrowingConsumer<? super T> onSuccess;
        final ThrowingConsumer<? super Throwable> onError;

        ConsumerObserver(ThrowingConsumer<? super T> onSuccess, ThrowingConsumer<? super Throwable> onError) {
            this.onSuccess = onSuccess;
            this.onError = onError;
        }

        @Override
        public void onSubscribe(Disposable2 d) {
            // Keeps the first upstream Disposable2 so dispose can reach it.
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public void onNext(T value) {
            // Marked disposed before the callback runs, so isDisposed is already true while the
            // value is being handled.
            lazySet(DisposableHelper.DISPOSED);
            try {
                onSuccess.accept(value);
            } catch (Throwable ex) {
                ExceptionHelper.throwIfFatal(ex);
                // No downstream is left to take a failure of the success callback, so it goes to
                // RxPlugins.
                RxPlugins.onError(ex);
            }
        }

        @Override
        public void onError(Throwable e) {
            lazySet(DisposableHelper.DISPOSED);
            try {
                onError.accept(e);
            } catch (Throwable ex) {
                ExceptionHelper.throwIfFatal(ex);
                // Both the original error and the error callback's own failure are reported
                // together.
                RxPlugins.onError(new CompositeException(e, ex));
            }
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return get() == DisposableHelper.DISPOSED;
        }
    }
}
