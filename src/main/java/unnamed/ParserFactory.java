/*
 * Message parser that builds a new JvmProtoBuf.ProtoMessage from the input stream and extension
 * registry on each call.
 */
package unnamed;

final class ParserFactory extends MessageParserBase {
    @Override
    public Object parsePartialFrom(ProtoInputStream input, ProtoExtensionRegistry registry) throws ProtoParseException {
        return new JvmProtoBuf.ProtoMessage(input, registry, null);
    }
}
