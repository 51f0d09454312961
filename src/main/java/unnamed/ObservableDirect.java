/*
 * Clones the call, hands a CallDisposable to the observer, then executes the call on the
 * subscribing thread. Disposal is checked before each signal, so a dispose from onSubscribe or
 * from onNext cuts off what follows.
 */
package unnamed;

/** Runs a copy of the call on the subscribing thread and emits its response, then completes. */
final class ObservableDirect<T> extends ObservableSourceImpl<Response<T>> {
    private final RequestCall<T> originalCall;

    ObservableDirect(RequestCall<T> originalCall) {
        this.originalCall = originalCall;
    }

    @Override
    protected void subscribeActual(Observer<? super Response<T>> observer) {
        RequestCall<T> call = originalCall.clone();
        CallDisposable disposable = new CallDisposable(call);
        observer.onSubscribe(disposable);
        if (disposable.isDisposed()) {
            return;
        }
        // terminated marks that onComplete has begun: an exception thrown after that cannot be
        // sent as onError because the observer has already ended, so it goes to RxPlugins.
        boolean terminated = false;
        try {
            Response<T> response = call.execute();
            if (!disposable.isDisposed()) {
                observer.onNext(response);
            }
            if (!disposable.isDisposed()) {
                terminated = true;
                observer.onComplete();
            }
        } catch (Throwable t) {
            MediaUtils.throwIfFatal(t);
            if (terminated) {
                RxPlugins.onError(t);
            } else if (!disposable.isDisposed()) {
                observer.onError(t);
            }
        }
    }
}
