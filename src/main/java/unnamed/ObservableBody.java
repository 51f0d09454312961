/*
 * Each subscription clones the call, so one ObservableBody can be subscribed many times without
 * reusing a call object. The CallDisposable is handed to the observer before enqueue, and every
 * callback checks it, so a dispose during onSubscribe or while the request is in flight silences
 * later signals.
 */
package unnamed;

/** Enqueues a copy of the call and emits its response when it arrives, then completes. */
final class ObservableBody<T> extends ObservableSourceImpl<Response<T>> {
    private final RequestCall<T> originalCall;

    ObservableBody(RequestCall<T> originalCall) {
        this.originalCall = originalCall;
    }

    @Override
    protected void subscribeActual(final Observer<? super Response<T>> observer) {
        RequestCall<T> call = originalCall.clone();
        final CallDisposable disposable = new CallDisposable(call);
        observer.onSubscribe(disposable);
        // Disposed already inside onSubscribe: the call is never enqueued.
        if (disposable.isDisposed()) {
            return;
        }
        call.enqueue(new ResultCallback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                if (disposable.isDisposed()) {
                    return;
                }
                // An exception thrown by onNext becomes onError and completion is skipped, so the
                // observer gets exactly one terminal signal.
                try {
                    observer.onNext(response);
                } catch (Throwable t) {
                    MediaUtils.throwIfFatal(t);
                    observer.onError(t);
                    return;
                }
                // onNext may have disposed the stream, in which case completion is not sent.
                if (!disposable.isDisposed()) {
                    observer.onComplete();
                }
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                if (!disposable.isDisposed()) {
                    observer.onError(t);
                }
            }
        });
    }
}
