package unnamed;

/** Deserializes the descriptor of a lambda's function from its metadata. */
public final class DescriptorDeserializer {
    private DescriptorDeserializer() {
    }

    /** Null when the metadata version is not supported. */
    public static PropertyDescriptor deserialize(Class<?> owner, ProtoFunction proto, NameResolver nameResolver, TypeTable typeTable,
            JvmBinaryVersion version, TwoArgFunction<Object, Object, Object> loadFunction) {
        if (!version.isCompatible()) {
            return null;
        }
        return (PropertyDescriptor) loadFunction.invoke(new MemberLoader(owner, nameResolver), proto);
    }
}
