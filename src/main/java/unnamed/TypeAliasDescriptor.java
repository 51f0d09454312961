package unnamed;

/** A type alias. */
public interface TypeAliasDescriptor extends ClassifierDeclaration {
    SimpleType getExpandedType();
}
