package unnamed;

/** The input is not a well-formed protocol buffer message. */
public class ProtoParseException extends InvalidProtoException {
    public ProtoParseException(String message) {
        super(message);
    }
}
