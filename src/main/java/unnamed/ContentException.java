package unnamed;

/**
 * Checked exception whose constructors both pass only the message to Exception.
 */
public class ContentException extends Exception {

    public ContentException(String message) {
        super(message);
    }

    public ContentException(String code, String message) {
        super(message);
    }
}
