package unnamed;

/** A resolved annotation. */
public interface AnnotationDescriptor extends AnnotationEntry {
    KotlinType getType();
}
