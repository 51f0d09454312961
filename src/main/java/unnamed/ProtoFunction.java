/*
 * Reads the type table of a function message from field 30.
 */
package unnamed;

/** A function message with its type table (field 30). */
public class ProtoFunction extends FunctionProto {
    public ProtoFunction(CodedInput input, ExtensionRegistry registry, Object marker) throws InvalidProtoException {
        super(input, registry, marker);
    }

    public ProtoTypeTable getTypeTable() {
        byte[] table = getBytes(30);
        try {
            // An absent field gives an empty table; malformed bytes are caught and also give an
            // empty one, so callers never see a parse error here.
            return new ProtoTypeTable(table == null ? null : new ProtoRecord(new CodedInput(table), ExtensionRegistry.EMPTY, null));
        } catch (InvalidProtoException e) {
            return new ProtoTypeTable(null);
        }
    }
}
