package unnamed;

/** Base shapes of metadata messages. */
public final class ProtoMessageBase {
    private ProtoMessageBase() {
    }

    /** A message (or its builder) that may carry extensions. */
    public interface ExtendableOrBuilder {
    }
}
