package unnamed;

/** A classifier declared in the source. */
public interface ClassifierDeclaration extends ClassifierDescriptor {
}
