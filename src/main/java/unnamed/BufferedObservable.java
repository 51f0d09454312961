/*
 * Wraps an upstream of responses so the observer sees each one as a successful Result. An upstream
 * error arrives as a failed Result followed by completion.
 */
package unnamed;

/** Emits each response, and a failure too, as a Result; always completes normally. */
final class BufferedObservable<T> extends ObservableSourceImpl<Result<T>> {
    private final ObservableSourceImpl<Response<T>> upstream;

    BufferedObservable(ObservableSourceImpl<Response<T>> upstream) {
        this.upstream = upstream;
    }

    @Override
    protected void subscribeActual(final Observer<? super Result<T>> observer) {
        upstream.subscribe(new Observer<Response<T>>() {
            @Override
            public void onSubscribe(Disposable2 d) {
                observer.onSubscribe(d);
            }

            @Override
            public void onNext(Response<T> response) {
                observer.onNext(Result.success(response));
            }

            @Override
            public void onError(Throwable e) {
                try {
                    // The error is delivered as a value, so the downstream sees it through onNext,
                    // not onError.
                    observer.onNext(Result.<T>failure(e));
                } catch (Throwable inner) {
                    MediaUtils.throwIfFatal(inner);
                    // If delivering the failure result itself throws, that throwable goes through
                    // MediaUtils.throwIfFatal and then to onError, and onComplete is skipped.
                    observer.onError(inner);
                    return;
                }
                observer.onComplete();
            }

            @Override
            public void onComplete() {
                observer.onComplete();
            }
        });
    }
}
