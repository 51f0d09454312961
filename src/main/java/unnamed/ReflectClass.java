package unnamed;

/** A Java class seen by reflection; its names are computed on demand (see ClassNameLambda). */
public class ReflectClass {
    private final Class<?> javaClass;

    public ReflectClass(Class<?> javaClass) {
        this.javaClass = javaClass;
    }

    public static ReflectClass create(Class<?> javaClass) {
        return new ReflectClass(javaClass);
    }

    public Class<?> getJavaClass() {
        return javaClass;
    }

    public static ClassId getClassId(ReflectClass reflectClass) {
        return ClassIds.classIdOf(reflectClass.javaClass);
    }

    /** Names of the class (simple and qualified), computed lazily. */
    public static class Data {
        final ReflectClass this$0;
        private final LazyValue<Object> simpleName;
        private final LazyValue<Object> qualifiedName;

        public Data(ReflectClass owner) {
            this.this$0 = owner;
            this.simpleName = new LazyValue<>(new ClassNameLambda(1, this));
            this.qualifiedName = new LazyValue<>(new ClassNameLambda(0, this));
        }

        public String getSimpleName() {
            return (String) simpleName.invoke();
        }

        public String getQualifiedName() {
            return (String) qualifiedName.invoke();
        }

        /** The name of a local class: what follows the enclosing method's or class's name in the binary name. */
        public static String localClassName(Data data, Class<?> javaClass) {
            String name = javaClass.getSimpleName();
            java.lang.reflect.Method method = javaClass.getEnclosingMethod();
            if (method != null) {
                int index = name.indexOf(method.getName() + "$");
                return index < 0 ? name : name.substring(index + method.getName().length() + 1);
            }
            return name;
        }
    }
}
