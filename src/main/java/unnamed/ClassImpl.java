package unnamed;

/** A reflected class with lazily computed data. */
public class ClassImpl {
    private final Class<?> jClass;
    private final LazyValue<Object> data;

    public ClassImpl(Class<?> jClass) {
        this.jClass = jClass;
        this.data = new LazyValue<>(new LazyNestedClasses(this));
    }

    public Class<?> getJClass() {
        return jClass;
    }

    public Object getData() {
        return data.invoke();
    }

    /** The data of a class (its nested classes are listed on demand). */
    public static class Data<T> {
        private final ClassImpl owner;

        public Data(ClassImpl owner) {
            this.owner = owner;
        }

        public Class<?>[] getNestedClasses() {
            return owner.jClass.getDeclaredClasses();
        }
    }
}
