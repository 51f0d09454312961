package unnamed;

/**
 * Receives error texts of the notice code (and of other components that report rather than
 * throw).
 */
public interface Logger2 {
    void logError(String text);
}
