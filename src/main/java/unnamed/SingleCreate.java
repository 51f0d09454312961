/*
 * Single built from a callback. Each subscription creates an emitter, passes it to the observer as
 * its disposable, then runs the callback with it. The emitter is an AtomicReference to the
 * upstream disposable and is swapped to DISPOSED on the first terminal event, so at most one
 * success or error reaches the observer. An exception from the callback goes to the observer if
 * the emitter is still live, and otherwise to GlobalErrorHandler.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleCreate<T> extends Single<T> {

    final ThrowingCallback<T> source;

    public SingleCreate(ThrowingCallback<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        SingleCreateEmitter<T> emitter = new SingleCreateEmitter<T>(observer);
        // onSubscribe runs before the callback, so the observer holds the emitter and can dispose
        // it before any signal arrives.
        observer.onSubscribe(emitter);

        try {
            source.invoke(emitter);
        } catch (Throwable ex) {
            ActivityChecks.logError(ex);
            // pass the error downstream unless already disposed, otherwise to the global handler
            Disposable2 d = emitter.get();
            DisposableHelper upstream = DisposableHelper.DISPOSED;
            boolean delivered;
            // The plain get avoids an atomic write when already disposed; getAndSet then claims
            // the terminal slot, so if onSuccess or dispose won the race the error is not
            // delivered here.
            if (d != upstream && (d = emitter.getAndSet(upstream)) != DisposableHelper.DISPOSED) {
                try {
                    emitter.observer.onError(ex);
                } finally {
                    // d is whatever the emitter held before the swap, which may be null; it is
                    // disposed even if onError throws.
                    if (d != null) {
                        d.dispose();
                    }
                }
                delivered = true;
            } else {
                delivered = false;
            }
            // An error that cannot be delivered goes to the global handler instead of being
            // dropped.
            if (!delivered) {
                GlobalErrorHandler.onError(ex);
            }
        }
    }

    static final class SingleCreateEmitter<T> extends AtomicReference<Disposable2> implements SingleEmitter<T>, Disposable2 {

        final Observer<? super T> observer;

        SingleCreateEmitter(Observer<? super T> observer) {
            this.observer = observer;
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public void onSuccess(T t) {
            Disposable2 d = get();
            DisposableHelper upstream = DisposableHelper.DISPOSED;
            if (d != upstream) {
                // The getAndSet result decides between two concurrent terminal calls; only the
                // caller that sees a value other than DISPOSED signals the observer.
                d = getAndSet(upstream);
                if (d != upstream) {
                    try {
                        if (t == null) {
                            // A null value becomes an error, so the observer never gets null
                            // through onNext.
                            observer.onError(new NullPointerException("onSuccess called with null. Null values are generally not allowed in 2.x operators and sources."));
                        } else {
                            observer.onNext(t);
                        }
                    } finally {
                        if (d != null) {
                            d.dispose();
                        }
                    }
                }
            }
        }
    }
}
