package unnamed;

/** Marker for declarations that may carry annotations. */
public interface AnnotatedDeclaration {
}
