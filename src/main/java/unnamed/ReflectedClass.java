package unnamed;

/** A class as seen by reflection, backed by its descriptor. */
public class ReflectedClass {
    private final ClassDescriptor descriptor;

    public ReflectedClass(ClassDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    /** Lazily computed parts of the class. */
    public class Data {
        public ClassDescriptor getDescriptor() {
            return descriptor;
        }
    }
}
