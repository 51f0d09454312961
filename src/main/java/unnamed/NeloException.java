package unnamed;

/**
 * The ErrorType argument is not stored by any constructor. Only the message and throwable
 * constructors set a message.
 */
public class NeloException extends Exception {
    public enum ErrorType {
        ILLEGAL_PARAMETER,
        NETWORK_ERROR,
        SERVER_ERROR,
        UNKNOWN_ERROR,
        NO_DATA
    }

    public NeloException(ErrorType type) {
    }

    public NeloException(ErrorType type, String message) {
        super(message);
    }

    public NeloException(ErrorType type, Throwable throwable) {
        super(throwable);
    }
}
