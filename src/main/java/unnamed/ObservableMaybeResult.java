/*
 * Holds back the first item until the upstream completes, then emits it followed by completion; an
 * empty upstream just completes. A second item disposes the upstream and sends an
 * IllegalArgumentException. After that, done makes later signals be ignored, except errors, which
 * go to RxPlugins.onError.
 */
package unnamed;

/**
 * Passes at most one item and completion; a second item ends the stream with an error.
 */
final class ObservableMaybeResult<T> extends UpstreamOperator<T, T> implements MaybeSource<T> {

    ObservableMaybeResult(ObservableSource<T> source) {
        super(source);
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.a(new MaybeObserver<T>(observer));
    }

    static final class MaybeObserver<T> implements Observer<T>, Disposable2 {
        final Observer<? super T> downstream;
        Disposable2 upstream;
        T value;
        boolean done;

        MaybeObserver(Observer<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable2 d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }
            // A non-null value means one item is already held. Example: items A then B; at B the
            // upstream is disposed and the error is sent, and the later onComplete returns early.
            if (value != null) {
                done = true;
                upstream.dispose();
                downstream.onError(new IllegalArgumentException("Sequence contains more than one element!"));
                return;
            }
            value = t;
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                RxPlugins.onError(t);
                return;
            }
            done = true;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            // value is cleared before emitting, so the held item is not kept after the stream
            // ends.
            T v = value;
            value = null;
            if (v != null) {
                downstream.onNext(v);
            }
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
