package unnamed;

/** private to this: visible where private is, and only through the same receiver (not checked here). */
final class PrivateToThisVisibility extends Visibility {
    PrivateToThisVisibility(String name, boolean isPublicAPI) {
        super(name, isPublicAPI);
    }

    @Override
    public boolean isVisible(TypeCheckingContext receiver, DescriptorWithVisibility what, DeclarationDescriptor from) {
        return Visibilities.PRIVATE.isVisibleFrom(receiver, what, from);
    }
}
