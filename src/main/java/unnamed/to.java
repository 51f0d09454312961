package unnamed;

/**
 * Signalled when a source produced more items than were requested.
 */
public final class to extends RuntimeException {

    public to() {
        super();
    }

    public to(String message) {
        super(message);
    }
}
