package unnamed;

/** A declaration: it has a name, an owner and an original (unsubstituted) form. */
public interface DeclarationDescriptor extends NamedDescriptor {
    @Override
    Name getName();

    /** The owning declaration; null for a module. */
    <T extends DeclarationDescriptor> T getContainingDeclaration();

    DeclarationDescriptor getOriginal();

    /** The type constructor of a classifier; null for other declarations. */
    TypeConstructor getTypeConstructor();

    /** The constructor the types of this declaration are built from; null when there is none. */
    gN getConstructor();

    /** The declaration itself (holders of another declaration return that one). */
    default DeclarationDescriptor getDeclarationDescriptor() {
        return this;
    }
}
