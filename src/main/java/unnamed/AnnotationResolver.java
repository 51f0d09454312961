package unnamed;

/** Resolves annotation uses to annotation descriptors. */
public final class AnnotationResolver {
    public static final AnnotationResolver INSTANCE = new AnnotationResolver();

    private AnnotationResolver() {
    }

    /** The annotation as a descriptor when it already is one; null when it can't be resolved in the context. */
    public AnnotationDescriptor resolve(ClassDescriptorMarker annotation, Object context) {
        return annotation instanceof AnnotationDescriptor ? (AnnotationDescriptor) annotation : null;
    }
}
