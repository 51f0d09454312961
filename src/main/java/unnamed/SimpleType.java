package unnamed;

/** A non-flexible type. */
public interface SimpleType extends KotlinType {
}
