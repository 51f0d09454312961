/*
 * Message parser that reads each input into a new ProtoMessages.Section.Item using the given
 * registry.
 */
package unnamed;

final class ObjectCreatorFactoryB extends MessageParser {
  @Override
  public Object parsePartialFrom(CodedInput input, ExtensionRegistry registry) throws InvalidProtoException {
    return new ProtoMessages.Section.Item(input, registry, null);
  }
}
