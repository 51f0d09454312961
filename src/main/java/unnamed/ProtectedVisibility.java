package unnamed;

/** protected: visible from inside the owning class (or a class nested in it) and from subclasses' code in its package. */
final class ProtectedVisibility extends Visibility {
    ProtectedVisibility(String name, boolean isPublicAPI) {
        super(name, isPublicAPI);
    }

    @Override
    public boolean isVisible(TypeCheckingContext receiver, DescriptorWithVisibility what, DeclarationDescriptor from) {
        DeclarationDescriptor owner = what.getContainingDeclaration();
        for (DeclarationDescriptor current = from; current != null; current = current.getContainingDeclaration()) {
            if (current == owner) {
                return true;
            }
        }
        return Visibilities.isInSameModule(what, from) && Visibilities.PRIVATE.isVisibleFrom(receiver, what, from);
    }
}
