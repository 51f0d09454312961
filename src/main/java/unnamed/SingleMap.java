/*
 * Maps the value of a single-value source. Subscribing wraps the downstream in MapSingleObserver
 * and subscribes that to the upstream. Each value goes through the mapper and the result is passed
 * downstream. A mapper exception or a null result becomes onError instead.
 */
package unnamed;

/**
 * Applies a function to the value of a single-value source.
 */
final class SingleMap<T, R> extends Single<R> {
    final Single<? extends T> source;
    final Function<? super T, ? extends R> mapper;

    SingleMap(Single<? extends T> source, Function<? super T, ? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(final SimpleObserver<? super R> t) {
        source.subscribe(new MapSingleObserver<T, R>(t, mapper));
    }

    static final class MapSingleObserver<T, R> implements SimpleObserver<T> {

        final SimpleObserver<? super R> t;
        final Function<? super T, ? extends R> mapper;

        MapSingleObserver(SimpleObserver<? super R> t, Function<? super T, ? extends R> mapper) {
            this.t = t;
            this.mapper = mapper;
        }

        @Override
        public void onSubscribe(Disposable2 d) {
            t.onSubscribe(d);
        }

        @Override
        public void onNext(T value) {
            R v;
            try {
                // A null mapper result is turned into an exception here, so it takes the same
                // error path as a thrown one.
                v = ObjectHelper.requireNonNull(mapper.apply(value), "The mapper function returned a null value.");
            } catch (Throwable e) {
                ExceptionHelper.throwIfFatal(e);
                // Returning right after onError keeps onNext from following an error.
                onError(e);
                return;
            }
            t.onNext(v);
        }

        @Override
        public void onError(Throwable e) {
            t.onError(e);
        }
    }
}
