package unnamed;

import java.nio.charset.Charset;

/** Reads the metadata of a function from a class's KotlinMetadata strings. */
public final class ProtoBufReader {
    private ProtoBufReader() {
    }

    /** The proto bytes are the d1 strings (one char per byte); d2 is the string table. */
    public static ValuePair<NameResolver, ProtoFunction> readFunctionData(String[] d1, final String[] d2) {
        StringBuilder joined = new StringBuilder();
        for (String part : d1) {
            joined.append(part);
        }
        byte[] bytes = joined.toString().getBytes(Charset.forName("ISO-8859-1"));
        NameResolver resolver = index -> index >= 0 && index < d2.length ? d2[index] : "<unknown>";
        try {
            return new ValuePair<>(resolver, new ProtoFunction(new CodedInput(bytes), ExtensionRegistry.EMPTY, null));
        } catch (InvalidProtoException e) {
            throw new IllegalStateException("Malformed function metadata", e);
        }
    }
}
