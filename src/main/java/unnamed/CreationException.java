package unnamed;

/**
 * An ObjectFactory could not create its object.
 */
class CreationException extends Exception {
    CreationException(String message) {
        super(message);
    }
}
