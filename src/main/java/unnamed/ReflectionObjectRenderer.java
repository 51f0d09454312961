/*
 * Turns descriptors into text for reflection's toString. Type parameters are written with their
 * variance, and other declarations go to the default descriptor renderer.
 */
package unnamed;

/** Renders declarations for reflection's toString. */
public final class ReflectionObjectRenderer {
    public static final ReflectionObjectRenderer INSTANCE = new ReflectionObjectRenderer();

    private ReflectionObjectRenderer() {
    }

    public String render(TypeParameterDescriptor descriptor) {
        // For example, a parameter T with out variance renders as "out T", and an invariant one
        // renders as the bare name.
        switch (descriptor.getVariance()) {
            case IN_VARIANCE:
                return "in " + descriptor.getName();
            case OUT_VARIANCE:
                return "out " + descriptor.getName();
            default:
                return descriptor.getName().asString();
        }
    }

    public String render(DeclarationDescriptor descriptor) {
        return DescriptorTextRenderer.DEFAULT.render(descriptor);
    }
}
