package unnamed;

/** Input of the metadata messages. */
public class ProtoInputStream extends CodedInput {
    public ProtoInputStream(byte[] buffer) {
        super(buffer);
    }
}
