/*
 * Pairs a nullability with a mutability, each of which may be UNKNOWN. defaultQualifiers returns
 * one shared instance with both set to UNKNOWN.
 */
package unnamed;

/** Nullability and mutability qualifiers of a type use. */
public final class TypeQualifiers {
    public enum Nullability { NULLABLE, NOT_NULL, UNKNOWN }

    public enum Mutability { READ_ONLY, MUTABLE, UNKNOWN }

    /**
     * One shared instance with nothing known, returned by defaultQualifiers.
     */
    private static final TypeQualifiers NONE = new TypeQualifiers(Nullability.UNKNOWN, Mutability.UNKNOWN);

    private final Nullability nullability;
    private final Mutability mutability;

    public TypeQualifiers(Nullability nullability, Mutability mutability) {
        this.nullability = nullability;
        this.mutability = mutability;
    }

    /**
     * Returns the same object on every call, so callers get one shared, unchanging instance.
     */
    public static TypeQualifiers defaultQualifiers() {
        return NONE;
    }

    public Nullability getNullability() {
        return nullability;
    }

    public Mutability getMutability() {
        return mutability;
    }
}
