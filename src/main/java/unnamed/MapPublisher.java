/*
 * Maps each value from an upstream source through a mapper before it reaches the subscriber. On
 * subscription the subscriber is wrapped in one of two nested classes, chosen by whether it is a
 * ConditionalSubscriber, and the wrapper is handed to the source. Both wrappers map in onNext and
 * in poll; the conditional one also maps in Z.
 */
package unnamed;

import org.reactivestreams.Subscriber;

/**
 *
 * @param <T> the input value type
 * @param <U> the output value type
 */
public final class MapPublisher<T, U> extends AbstractFlowableWithUpstream<T, U> {

    final Function<? super T, ? extends U> mapper;

    public MapPublisher(_n<T> source, Function<? super T, ? extends U> f) {
        super(source);
        this.mapper = f;
    }

    @Override
    protected void a(Subscriber<? super U> t) {
        // Conditional subscribers get the wrapper that implements Z, so the downstream's per-value
        // boolean answer gets back to whoever calls Z.
        if (t instanceof ConditionalSubscriber) {
            source.a(new MapConditionalSubscriber<T, U>((ConditionalSubscriber<? super U>) t, mapper));
        } else {
            source.a(new MapSubscriber<T, U>(t, mapper));
        }
    }

    static final class MapSubscriber<T, U> extends BasicFuseableSubscriber<T, U> {
        final Function<? super T, ? extends U> mapper;

        MapSubscriber(Subscriber<? super U> actual, Function<? super T, ? extends U> mapper) {
            super(actual);
            this.mapper = mapper;
        }

        @Override
        public void onNext(T t) {
            // Once WGa is set, later values are dropped without calling the mapper.
            if (WGa) {
                return;
            }
            // When XGa is nonzero, null is forwarded and the mapper is not called here; poll()
            // maps the values it takes from VGa.
            if (XGa != 0) {
                UGa.onNext(null);
                return;
            }

            U v;

            try {
                v = mapper.apply(t);
                Ho.requireNonNull(v, "The mapper function returned a null value.");
            } catch (Throwable ex) {
                // If the mapper throws, the error goes to j and nothing is emitted for that value.
                j(ex);
                return;
            }
            UGa.onNext(v);
        }

        @SuppressWarnings("unchecked")
        @Override
        public U poll() throws Exception {
            // A null from VGa is returned without calling the mapper. poll() declares Exception,
            // so a mapper failure here reaches the caller and does not go to j.
            T t = VGa.poll();
            if (t != null) {
                U v = mapper.apply(t);
                Ho.requireNonNull(v, "The mapper function returned a null value.");
                return v;
            }
            return null;
        }

        @Override
        public int P(int mode) {
            return uc(mode);
        }
    }

    static final class MapConditionalSubscriber<T, U> extends BasicFuseableConditionalSubscriber<T, U> {

        final Function<? super T, ? extends U> mapper;

        MapConditionalSubscriber(ConditionalSubscriber<? super U> actual, Function<? super T, ? extends U> mapper) {
            super(actual);
            this.mapper = mapper;
        }

        @Override
        public void onNext(T t) {
            // Same WGa and XGa handling as MapSubscriber.onNext.
            if (WGa) {
                return;
            }
            if (XGa != 0) {
                UGa.onNext(null);
                return;
            }

            U v;

            try {
                v = mapper.apply(t);
                Ho.requireNonNull(v, "The mapper function returned a null value.");
            } catch (Throwable ex) {
                j(ex);
                return;
            }
            UGa.onNext(v);
        }

        @SuppressWarnings("unchecked")
        @Override
        public U poll() throws Exception {
            T t = VGa.poll();
            if (t != null) {
                U v = mapper.apply(t);
                Ho.requireNonNull(v, "The mapper function returned a null value.");
                return v;
            }
            return null;
        }

        @Override
        public int P(int mode) {
            return uc(mode);
        }

        /**
         * Returns false without mapping when WGa is set and true when the mapper throws. Otherwise
         * it returns the downstream's own Z answer for the mapped value.
         */
        public boolean Z(T t) {
            if (WGa) {
                return false;
            }

            U v;

            try {
                v = mapper.apply(t);
                Ho.requireNonNull(v, "The mapper function returned a null value.");
            } catch (Throwable ex) {
                j(ex);
                return true;
            }
            return ((ConditionalSubscriber<? super U>)UGa).Z(v);
        }
    }

}
