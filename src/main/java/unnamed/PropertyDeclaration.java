package unnamed;

/** Marker for a property declaration. */
public interface PropertyDeclaration {
}
