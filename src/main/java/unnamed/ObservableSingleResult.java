/*
 * Turns a multi-value source into a single-value one: the observer placed on the source holds the
 * first item until completion, then delivers it through onNext. Completing empty yields
 * NoSuchElementException, and a second item yields IllegalArgumentException after disposing the
 * upstream. The done flag makes each subscription end with at most one signal; errors arriving
 * later go to RxPlugins.onError.
 */
package unnamed;

import java.util.NoSuchElementException;

/**
 * The only item of a multi-value source as a single-value source.
 */
final class ObservableSingleResult<T> extends Single<T> {
    final ObservableSource<? extends T> source;

    ObservableSingleResult(ObservableSource<? extends T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(SimpleObserver<? super T> observer) {
        source.a(new SingleElementObserver<T>(observer));
    }

    static final class SingleElementObserver<T> implements Observer<T>, Disposable2 {
        final SimpleObserver<? super T> downstream;

        Disposable2 upstream;

        T value;

        boolean done;

        SingleElementObserver(SimpleObserver<? super T> actual) {
            this.downstream = actual;
        }

        @Override
        public void onSubscribe(Disposable2 d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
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
        public void onNext(T t) {
            if (done) {
                return;
            }
            // A held value means this is at least the second item. For example, with A then B the
            // error is sent at B and the source's later completion is ignored.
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
            T v = value;
            value = null;
            if (v == null) {
                downstream.onError(new NoSuchElementException());
            } else {
                // A SimpleObserver gets only the value here, with no completion call after it.
                downstream.onNext(v);
            }
        }
    }
}
