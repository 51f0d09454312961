/*
 * Hands out one shared nullable qualifier with unknown mutability; every call returns the same
 * instance.
 */
package unnamed;

public final class QualifierPresets {
    private static final TypeQualifiers NULLABLE = new TypeQualifiers(TypeQualifiers.Nullability.NULLABLE, TypeQualifiers.Mutability.UNKNOWN);

    private QualifierPresets() {
    }

    /** The nullable qualifier. */
    public static TypeQualifiers qualifier() {
        return NULLABLE;
    }
}
