package unnamed;

/** A type use and its qualifiers (null when none apply). */
public final class TypeWithQualifiers {
    private final KotlinType type;
    private final TypeQualifiers qualifiers;

    public TypeWithQualifiers(KotlinType type, TypeQualifiers qualifiers) {
        this.type = type;
        this.qualifiers = qualifiers;
    }

    public KotlinType getType() {
        return type;
    }

    public TypeQualifiers getQualifiers() {
        return qualifiers;
    }
}
