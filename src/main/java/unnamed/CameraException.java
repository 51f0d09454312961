package unnamed;

/**
 * Thrown when the camera cannot be opened or its parameters are not available.
 */
public class CameraException extends RuntimeException {
    public CameraException() {
        super("camera error");
    }

    public CameraException(String message) {
        super(message);
    }
}
