/*
 * NullPointerException subtype with only a message-less constructor, usable as a distinct type.
 */
package unnamed;

public class NullValueException extends NullPointerException {
    public NullValueException() {
    }
}
