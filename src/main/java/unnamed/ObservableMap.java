/*
 * Maps each upstream item with the given function before passing it on. Unfused, this happens at
 * once in onNext; fused, it happens lazily as the downstream polls the upstream queue. In both
 * paths a null result from the function becomes an exception.
 */
package unnamed;

/**
 * Applies a function to every item.
 */
final class ObservableMap<T, U> extends UpstreamOperator<T, U> {

    final Function<? super T, ? extends U> function;

    ObservableMap(ObservableSource<T> source, Function<? super T, ? extends U> function) {
        super(source);
        this.function = function;
    }

    @Override
    protected void subscribeActual(Observer<? super U> t) {
        source.a(new MapObserver<T, U>(t, function));
    }

    static final class MapObserver<T, U> extends BasicFuseableObserver<T, U> {
        final Function<? super T, ? extends U> mapper;

        MapObserver(Observer<? super U> actual, Function<? super T, ? extends U> mapper) {
            super(actual);
            this.mapper = mapper;
        }

        @Override
        public void onNext(T t) {
            // Once done is set, later items are dropped without calling the mapper.
            if (done) {
                return;
            }
            // In fused mode the item stays in the upstream queue and is mapped in poll.
            if (fusionMode != 0) {
                downstream.onNext(null);
                return;
            }
            U v;
            try {
                v = ObjectHelper.requireNonNull(mapper.apply(t), "The mapper function returned a null value.");
            } catch (Throwable ex) {
                // A throwing mapper or a null result ends here: fail receives the exception and
                // the item is not passed on.
                fail(ex);
                return;
            }
            downstream.onNext(v);
        }

        @Override
        public int requestFusion(int mode) {
            return transitiveBoundaryFusion(mode);
        }

        @Override
        public U poll() throws Exception {
            // A null from the upstream queue means it is empty, so null is returned without
            // calling the mapper.
            T t = upstreamQueue.poll();
            return t != null ? ObjectHelper.<U>requireNonNull(mapper.apply(t), "The mapper function returned a null value.") : null;
        }
    }
}
