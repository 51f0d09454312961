package unnamed;

/** A reflected package (file facade class) with lazily computed data. */
public class PackageImpl {
    private final Class<?> jClass;
    private final ModuleData moduleData;

    public PackageImpl(Class<?> jClass, ModuleData moduleData) {
        this.jClass = jClass;
        this.moduleData = moduleData;
    }

    public Class<?> getJClass() {
        return jClass;
    }

    public static class Data {
        final PackageImpl this$0;
        private final LazyValue<Object> descriptor = new LazyValue<>(new ModulePackageInvoker(this));

        public Data(PackageImpl owner) {
            this.this$0 = owner;
        }

        public ModuleData getModuleData() {
            return this$0.moduleData;
        }

        public Object getDescriptor() {
            return descriptor.invoke();
        }

        /** The loaded Kotlin class of the facade, or null when it has no metadata. */
        public static BinaryClass kotlinClassOf(Data data) {
            return LoadedKotlinClass.create(data.this$0.jClass);
        }
    }
}
