package unnamed;

public final class ReflectUtil {
    private ReflectUtil() {
    }

    /** The Java class of a class descriptor, loaded by name; null when it can't be loaded. */
    public static Class<?> toJavaClass(ClassDescriptor descriptor) {
        String name = binaryName(descriptor);
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static String binaryName(ClassDescriptor descriptor) {
        Object container = descriptor.getContainingDeclaration();
        if (container instanceof ClassDescriptor) {
            return binaryName((ClassDescriptor) container) + "$" + descriptor.getName().asString();
        }
        return DescriptorUtils.getFqName(descriptor).asString();
    }
}
