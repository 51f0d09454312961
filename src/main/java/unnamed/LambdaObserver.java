/*
 * Turns three callbacks into an Observer that is also its own Disposable2. The inherited
 * AtomicReference holds the upstream disposable that onSubscribe sets, and the DISPOSED marker in
 * it stops delivery. If onNext's callback throws, the upstream is disposed and the error goes to
 * onError. onError and onComplete mark the observer disposed before running their callback, so a
 * terminal signal that arrives after another one never reaches the callbacks; a late onError goes
 * to RxPlugins.onError.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Observer made of callbacks; it is also the Disposable2 returned by subscribe.
 */
final class LambdaObserver<T> extends AtomicReference<Disposable2> implements Observer<T>, Disposable2 {

    final ThrowingConsumer<? super T> onNext;
    final ThrowingConsumer<? super Throwable> onError;
    final ThrowingRunnable onComplete;

    LambdaObserver(ThrowingConsumer<? super T> onNext, ThrowingConsumer<? super Throwable> onError, ThrowingRunnable onComplete) {
        this.onNext = onNext;
        this.onError = onError;
        this.onComplete = onComplete;
    }

    @Override
    public void onSubscribe(Disposable2 d) {
        DisposableHelper.setOnce(this, d);
    }

    @Override
    public void onNext(T t) {
        if (!isDisposed()) {
            try {
                onNext.accept(t);
            } catch (Throwable e) {
                ExceptionHelper.throwIfFatal(e);
                get().dispose();
                onError(e);
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        if (!isDisposed()) {
            // The observer is marked disposed before the callback runs, so an onError raised from
            // inside the callback goes to RxPlugins instead of calling back into it.
            lazySet(DisposableHelper.DISPOSED);
            try {
                onError.accept(t);
            } catch (Throwable e) {
                ExceptionHelper.throwIfFatal(e);
                RxPlugins.onError(new CompositeException(t, e));
            }
        } else {
            RxPlugins.onError(t);
        }
    }

    @Override
    public void onComplete() {
        if (!isDisposed()) {
            lazySet(DisposableHelper.DISPOSED);
            try {
                onComplete.run();
            } catch (Throwable e) {
                ExceptionHelper.throwIfFatal(e);
                RxPlugins.onError(e);
            }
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
