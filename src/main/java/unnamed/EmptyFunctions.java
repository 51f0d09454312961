/*
 * Holds shared callback singletons that ignore their input, plus ON_ERROR_MISSING for subscribers
 * built without an error handler; the private constructor keeps the class a holder of constants
 * only.
 */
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

        // Each toString returns a fixed name, so a printed callback shows which shared instance it
        // is.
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

    static final ThrowingConsumer<Object> EMPTY_CONSUMER = new ThrowingConsumer<Object>() {
        @Override
        public void accept(Object v) {
        }

        @Override
        public String toString() {
            return "EmptyConsumer";
        }
    };

    /** An error nobody handles goes to the global handler, wrapped in OnErrorNotImplementedException. */
    public static final ThrowingConsumer<Throwable> ON_ERROR_MISSING = new ThrowingConsumer<Throwable>() {
        @Override
        public void accept(Throwable error) {
            RxPlugins.onError(new OnErrorNotImplementedException(error));
        }
    };

    @SuppressWarnings("unchecked")
    public static <T> ThrowingConsumer<T> emptyConsumer() {
        // The one EMPTY_CONSUMER is reused for every T; the cast cannot fail at a call because
        // accept never touches its argument.
        return (ThrowingConsumer<T>) EMPTY_CONSUMER;
    }
}
