package unnamed;

/** Qualifiers of the parameters and results of predefined signatures. */
public final class TypeQualifierPresets {
    private static final TypeQualifiers NOT_NULL = new TypeQualifiers(TypeQualifiers.Nullability.NOT_NULL, TypeQualifiers.Mutability.UNKNOWN);

    private TypeQualifierPresets() {
    }

    public static TypeQualifiers parameterQualifiers() {
        return NOT_NULL;
    }

    public static TypeQualifiers returnQualifiers() {
        return NOT_NULL;
    }
}
