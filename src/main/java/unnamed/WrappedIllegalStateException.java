/*
 * Unchecked exception that only wraps a cause; the standard constructor takes its message from the
 * cause's toString.
 */
package unnamed;

public final class WrappedIllegalStateException extends IllegalStateException {
    public WrappedIllegalStateException(Throwable cause) {
        super(cause);
    }
}
