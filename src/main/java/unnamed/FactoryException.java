package unnamed;

/**
 * A factory could not create its object.
 */
class FactoryException extends Exception {
    FactoryException(String message, Throwable cause) {
        super(message, cause);
    }
}
