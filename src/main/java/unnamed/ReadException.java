/*
 * Checked, so callers must catch or declare it; the message and cause are optional.
 */
package unnamed;

/**
 * A ByteReader could not read.
 */
public class ReadException extends Exception {
    public ReadException() {
    }

    public ReadException(String message) {
        super(message);
    }

    public ReadException(String message, Throwable cause) {
        super(message, cause);
    }
}
