/*
 * Compares each item with the last one it let through, in both delivery paths: onNext for plain
 * pushes and poll for fused queue draining. last and hasValue hold the comparison state between
 * calls, and equality uses ObjectHelper.equals. For example, 1, 1, 2, 2, 1 yields 1, 2, 1.
 */
package unnamed;

/**
 * Drops an item when it equals the item before it.
 */
final class ObservableDistinctUntilChanged<T> extends UpstreamOperator<T, T> {

    ObservableDistinctUntilChanged(ObservableSource<T> source) {
        super(source);
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.a(new DistinctUntilChangedObserver<T>(observer));
    }

    static final class DistinctUntilChangedObserver<T> extends BasicFuseableObserver<T, T> {

        T last;
        boolean hasValue;

        DistinctUntilChangedObserver(Observer<? super T> actual) {
            super(actual);
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }
            // When fused, filtering happens in poll, so here the signal is passed straight on.
            if (fusionMode != 0) {
                downstream.onNext(t);
                return;
            }
            if (hasValue && ObjectHelper.equals(last, t)) {
                return;
            }
            hasValue = true;
            last = t;
            downstream.onNext(t);
        }

        @Override
        public int requestFusion(int mode) {
            return transitiveBoundaryFusion(mode);
        }

        @Override
        public T poll() throws Exception {
            for (;;) {
                T v = upstreamQueue.poll();
                if (v == null) {
                    return null;
                }
                // The first polled item is always returned and starts the comparison.
                if (!hasValue) {
                    hasValue = true;
                    last = v;
                    return v;
                }
                if (!ObjectHelper.equals(last, v)) {
                    last = v;
                    return v;
                }
                // An equal item is skipped and the loop polls again; a null from the queue ends
                // the loop with no item available.
                last = v;
            }
        }
    }
}
