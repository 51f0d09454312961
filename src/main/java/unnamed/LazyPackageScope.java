/*
 * Describes a package scope by its module and qualified name. It holds the extra classes and the
 * class order as LazyValues, and the getters produce them through invoke.
 */
package unnamed;

/** The scope of a package, with extra classes and an order supplied lazily. */
public class LazyPackageScope {
    public static final Object Companion = new Object();

    private final ModuleDescriptor module;
    private final FqName fqName;
    private final LazyValue<Object> additionalClasses;
    private final LazyValue<Object> classOrder;

    @SuppressWarnings("unchecked")
    public LazyPackageScope(ModuleDescriptor module, FqName fqName, NoArgFunction<?> additionalClasses, NoArgFunction<?> classOrder) {
        this.module = module;
        this.fqName = fqName;
        // The unchecked casts only retype the suppliers to return Object so they fit
        // LazyValue<Object>; their actual result types are not checked.
        this.additionalClasses = new LazyValue<>((NoArgFunction<Object>) additionalClasses);
        this.classOrder = new LazyValue<>((NoArgFunction<Object>) classOrder);
    }

    public ModuleDescriptor getModule() {
        return module;
    }

    public FqName getFqName() {
        return fqName;
    }

    public Object getAdditionalClasses() {
        return additionalClasses.invoke();
    }

    public Object getClassOrder() {
        return classOrder.invoke();
    }
}
