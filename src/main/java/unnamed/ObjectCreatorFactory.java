/*
 * Message parser that builds a ProtoRecord directly from the coded input and extension registry.
 */
package unnamed;

final class ObjectCreatorFactory extends MessageParser {
  @Override
  public Object parsePartialFrom(CodedInput input, ExtensionRegistry registry) throws InvalidProtoException {
    return new ProtoRecord(input, registry, null);
  }
}
