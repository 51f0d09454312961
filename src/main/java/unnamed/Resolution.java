package unnamed;

/** Resolution of Java classes to descriptors. */
public final class Resolution {
    private Resolution() {
    }

    public interface Callbacks {
        Object resolve(JavaResolverCache cache, ClassDescriptor key);
    }
}
