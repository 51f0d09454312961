package unnamed;

/** A class descriptor of a Java class, resolved lazily in its context. */
public class LazyClassDescriptor {
    private final JavaClass javaClass;
    private final Context context;

    public LazyClassDescriptor(JavaClass javaClass, Context context) {
        this.javaClass = javaClass;
        this.context = context;
    }

    public JavaClass getJavaClass() {
        return javaClass;
    }

    public static Context contextOf(LazyClassDescriptor descriptor) {
        return descriptor.context;
    }

    /** What the class is resolved with. */
    public static class Context {
        private final TypeParameterResolver typeParameterResolver;

        public Context(TypeParameterResolver typeParameterResolver) {
            this.typeParameterResolver = typeParameterResolver;
        }

        public TypeParameterResolver getTypeParameterResolver() {
            return typeParameterResolver;
        }
    }

    /** Resolves Java type parameters to descriptors (null when unknown). */
    public interface TypeParameterResolver {
        TypeParameterDescriptor resolveTypeParameter(JavaTypeParameter typeParameter);
    }
}
