/*
 * Wraps each downstream observer so it sees the wrapper as its disposable, not the upstream one.
 * Items, errors and completion pass through unchanged, and dispose and isDisposed forward to the
 * upstream disposable.
 */
package unnamed;

/**
 * Passes everything through but hides the source (and its disposable) from the observer.
 */
final class ObservableHide<T> extends UpstreamOperator<T, T> {

    ObservableHide(ObservableSource<T> source) {
        super(source);
    }

    @Override
    protected void subscribeActual(Observer<? super T> o) {
        source.a(new HideDisposable<T>(o));
    }

    static final class HideDisposable<T> implements Observer<T>, Disposable2 {

        final Observer<? super T> downstream;

        Disposable2 upstream;

        HideDisposable(Observer<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onSubscribe(Disposable2 d) {
            // The wrapper is handed downstream only if validate accepts d. dispose and isDisposed
            // read upstream, so they work only after this point has set it.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }
    }
}
