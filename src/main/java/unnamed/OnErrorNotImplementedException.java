package unnamed;

/**
 * Signalled when a subscriber without an error callback receives an error.
 */
public final class OnErrorNotImplementedException extends RuntimeException {

    public OnErrorNotImplementedException(Throwable e) {
        super(e != null ? e.getMessage() : null, e != null ? e : new NullPointerException());
    }

    public OnErrorNotImplementedException(String message, Throwable e) {
        super(message, e != null ? e : new NullPointerException());
    }
}
