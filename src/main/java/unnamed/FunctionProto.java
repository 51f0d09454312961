package unnamed;

/** The metadata message of a function: field 2 is its name (string index). */
public class FunctionProto extends ProtoRecord {
    public FunctionProto(CodedInput input, ExtensionRegistry registry, Object marker) throws InvalidProtoException {
        super(input, registry, marker);
    }

    public int getName() {
        return getInt(2);
    }
}
