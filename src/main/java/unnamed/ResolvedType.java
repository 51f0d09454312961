package unnamed;

/** A built-in class found by name. */
public interface ResolvedType extends ClassDescriptor {
}
