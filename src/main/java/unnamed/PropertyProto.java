package unnamed;

/** The metadata message of a property: field 2 is its name (string index). */
public class PropertyProto extends ProtoRecord {
    public PropertyProto(CodedInput input, ExtensionRegistry registry, Object marker) throws InvalidProtoException {
        super(input, registry, marker);
    }

    public int getName() {
        return getInt(2);
    }

    public int getFlags() {
        return getInt(11);
    }
}
