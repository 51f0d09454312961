/*
 * Wraps each downstream observer in an IgnoreObserver and subscribes it to the source. The wrapper
 * forwards only terminal signals and serves as the downstream's Disposable2, passing dispose and
 * isDisposed to the upstream handle it stored in onSubscribe.
 */
package unnamed;

/**
 * Drops the items of the source and passes only its completion or error.
 */
final class ObservableCompletion<T> extends UpstreamOperator<T, T> implements CompletableSource {

    ObservableCompletion(ObservableSource<T> source) {
        super(source);
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.a(new IgnoreObserver<T>(observer));
    }

    static final class IgnoreObserver<T> implements Observer<T>, Disposable2 {
        final Observer<? super T> downstream;
        Disposable2 upstream;

        IgnoreObserver(Observer<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable2 d) {
            // upstream is set before downstream.onSubscribe because the downstream may call
            // dispose or isDisposed from inside that call.
            this.upstream = d;
            downstream.onSubscribe(this);
        }

        @Override
        public void onNext(T t) {
            // dropped
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
