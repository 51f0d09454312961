package unnamed;

/**
 * Shared do-nothing callbacks, and the error callback of subscribers that were given none.
 */
public final class EmptyFunctions {

    private EmptyFunctions() {
    }

    public static final Runnable EMPTY_RUNNABLE = new Runnable() {
        @Override
        public void run() {
        }

        @Override
        public String toString() {
            return "EmptyRunnable";
        }
    };

    public static final ThrowingRunnable EMPTY_ACTION = new ThrowingRunnable() {
        @Override
        public void run() {
        }

        @Override
        public String toString() {
            return "EmptyAction";
        }
    };

    static final yo<Object> EMPTY_CONSUMER = new yo<Object>() {
        @Override
        public void accept(Object v) {
        }

        @Override
        public String toString() {
            return "EmptyConsumer";
        }
    };

    /** An error nobody handles goes to the global handler, wrapped in uo. */
    public static final yo<Throwable> ON_ERROR_MISSING = new yo<Throwable>() {
        @Override
        public void accept(Throwable error) {
            RxPlugins.onError(new uo(error));
        }
    };

    @SuppressWarnings("unchecked")
    public static <T> yo<T> emptyConsumer() {
        return (yo<T>) EMPTY_CONSUMER;
    }
}
