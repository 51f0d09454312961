package unnamed;

/**
 * Signalled when a subscriber without an error callback receives an error.
 */
public final class uo extends RuntimeException {

    public uo(Throwable e) {
        super(e != null ? e.getMessage() : null, e != null ? e : new NullPointerException());
    }

    public uo(String message, Throwable e) {
        super(message, e != null ? e : new NullPointerException());
    }
}
