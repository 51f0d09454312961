package unnamed;

/** Records descriptors resolved from Java code; EMPTY records nothing. */
public interface JavaResolverCache {
    JavaResolverCache EMPTY = new JavaResolverCache() {
        @Override
        public void recordClass(JavaClass javaClass, ClassDescriptor descriptor) {
        }
    };

    void recordClass(JavaClass javaClass, ClassDescriptor descriptor);
}
