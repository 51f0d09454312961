package unnamed;

/**
 * A visibility. The check is reached through isVisibleFrom; a subclass overrides one of
 * isVisible, matches or accept (they call each other in that order; the last answers false).
 */
public abstract class Visibility {
    private final String name;
    private final boolean isPublicAPI;

    protected Visibility(String name, boolean isPublicAPI) {
        this.name = name;
        this.isPublicAPI = isPublicAPI;
    }

    public boolean isPublicAPI() {
        return isPublicAPI;
    }

    public String getName() {
        return name;
    }

    public boolean isVisibleFrom(TypeCheckingContext receiver, DescriptorWithVisibility what, DeclarationDescriptor from) {
        return isVisible(receiver, what, from);
    }

    public boolean isVisible(TypeCheckingContext receiver, DescriptorWithVisibility what, DeclarationDescriptor from) {
        return matches(receiver, what, from);
    }

    public boolean matches(TypeCheckingContext receiver, DescriptorWithVisibility what, DeclarationDescriptor from) {
        return accept(receiver, what, from);
    }

    public boolean accept(TypeCheckingContext receiver, DescriptorWithVisibility what, DeclarationDescriptor from) {
        return false;
    }

    /** Positive when this is wider than other, negative when narrower, null when not comparable. */
    public Integer compareWith(Visibility other) {
        return Visibilities.comparePrimary(this, other);
    }

    @Override
    public String toString() {
        return name;
    }
}
