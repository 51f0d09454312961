package unnamed;

/** Marker for the backing field of a property. */
public interface FieldDeclaration {
}
