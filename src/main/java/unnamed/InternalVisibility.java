/*
 * Grants visibility only when the declaration being seen and the place it is seen from belong to
 * the same module.
 */
package unnamed;

/** internal: visible within the same module. */
final class InternalVisibility extends Visibility {
    InternalVisibility(String name, boolean isPublicAPI) {
        super(name, isPublicAPI);
    }

    @Override
    public boolean isVisible(TypeCheckingContext receiver, DescriptorWithVisibility what, DeclarationDescriptor from) {
        // The receiver is ignored, and the two modules are compared with equals.
        return DescriptorUtils.getContainingModule(what).equals(DescriptorUtils.getContainingModule(from));
    }
}
