package unnamed;

public final class ReflectUtil {
    private ReflectUtil() {
    }

    /** The Java class of a class descriptor, loaded by name; null when it can't be loaded. */
    public static Class<?> toJavaClass(ClassDescriptor descriptor) {
        String name = DescriptorUtils.getFqName(descriptor).asString();
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
