package unnamed;

/** Parses one kind of metadata message. */
public abstract class MessageParserBase {
    public abstract Object parsePartialFrom(ProtoInputStream input, ProtoExtensionRegistry registry) throws ProtoParseException;
}
