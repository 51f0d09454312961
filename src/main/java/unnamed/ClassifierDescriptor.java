package unnamed;

/** A class, type alias or type parameter. */
public interface ClassifierDescriptor extends DeclarationDescriptor {
    SimpleType getDefaultType();
}
