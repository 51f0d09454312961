package unnamed;

/** Replaces type parameters by arguments; EMPTY replaces nothing. */
public class TypeSubstitutor {
    public static final TypeSubstitutor EMPTY = new TypeSubstitutor();

    public boolean isEmpty() {
        return this == EMPTY;
    }

    public KotlinType substitute(KotlinType type) {
        return type;
    }
}
