package unnamed;

/** A receiver value seen while checking visibility: it has a type. */
public interface TypeCheckingContext {
    KotlinType getType();
}
