package unnamed;

/**
 * Signalled when a source produced more items than were requested.
 */
public final class MissingBackpressureException extends RuntimeException {

    public MissingBackpressureException() {
        super();
    }

    public MissingBackpressureException(String message) {
        super(message);
    }
}
