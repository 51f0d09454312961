package unnamed;

/** Maps property descriptors to their JVM representation. */
public final class SignatureMapper {
    public static final SignatureMapper INSTANCE = new SignatureMapper();

    private SignatureMapper() {
    }

    /** Without metadata, a property is its built-in (mapped) form. */
    public static PropertySignature mapPropertySignature(PropertyDescriptor descriptor) {
        PropertyDescriptor original = descriptor.getOriginal();
        return new PropertySignature.MappedProperty(original != null ? original : descriptor);
    }
}
