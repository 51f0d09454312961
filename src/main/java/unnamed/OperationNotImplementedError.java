package unnamed;

/** Thrown by operations that are not implemented. */
public class OperationNotImplementedError extends Error {
    public OperationNotImplementedError(String message) {
        super(message);
    }
}
