package unnamed;

/** local: local declarations are never checked through a visibility. */
final class LocalVisibility extends Visibility {
    LocalVisibility(String name, boolean isPublicAPI) {
        super(name, isPublicAPI);
    }

    @Override
    public boolean isVisible(TypeCheckingContext receiver, DescriptorWithVisibility what, DeclarationDescriptor from) {
        throw new IllegalStateException("This method shouldn't be invoked for LOCAL visibility");
    }
}
