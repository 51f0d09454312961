/*
 * Base for message parsing: subclasses read one message from a CodedInput, and parseFrom wraps a
 * byte array and passes no extensions.
 */
package unnamed;

/** Parses one kind of message. */
public abstract class MessageParser {
    public abstract Object parsePartialFrom(CodedInput input, ExtensionRegistry registry) throws InvalidProtoException;

    public Object parseFrom(byte[] data) throws InvalidProtoException {
        return parsePartialFrom(new CodedInput(data), ExtensionRegistry.EMPTY);
    }
}
