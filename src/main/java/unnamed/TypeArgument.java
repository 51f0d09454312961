package unnamed;

/** A type argument (a projection of a type). */
public interface TypeArgument {
    boolean isStarProjection();

    KotlinType getType();
}
