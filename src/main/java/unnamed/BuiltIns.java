/*
 * Base for the built-in class set. A subclass supplies the visibility filter and calls
 * createBuiltInsModule; after that, classes and types are found by qualified name in that module.
 */
package unnamed;

/** The built-in classes of the language, loaded into their own module. */
public abstract class BuiltIns {
    private final StorageManager storageManager;
    /**
     * Null until createBuiltInsModule runs, so every lookup returns null before then.
     */
    private ModuleDescriptorImpl builtInsModule;

    protected BuiltIns(StorageManager storageManager) {
        this.storageManager = storageManager;
    }

    public StorageManager getStorageManager() {
        return storageManager;
    }

    /** Which built-in declarations are visible to the platform. */
    public abstract DeclarationFilter getVisibility();

    protected void createBuiltInsModule() {
        builtInsModule = new ModuleDescriptorImpl(Name.special("<built-ins module>"), this);
    }

    public ModuleDescriptorImpl getBuiltInsModule() {
        return builtInsModule;
    }

    /** The built-in class with this name, or null when the module has none. */
    public ClassDescriptor getClassByFqName(FqName fqName) {
        if (builtInsModule == null || fqName.isRoot()) {
            return null;
        }
        // Looks up the parent package, then the short name in its member scope. For example,
        // kotlin.Any is found as Any in package kotlin.
        PackageContainer pkg = builtInsModule.getPackage(fqName.parent());
        ClassifierDescriptor classifier = pkg == null ? null
                : pkg.getMemberScope().getContributedClassifier(fqName.shortName(), LookupLocation.FROM_BUILTINS);
        // A missing classifier, or one that is not a class, gives null.
        return classifier instanceof ClassDescriptor ? (ClassDescriptor) classifier : null;
    }

    private KotlinType typeOf(String name) {
        ClassDescriptor descriptor = getClassByFqName(BuiltInNames.BUILT_INS_PACKAGE.child(Name.identifier(name)));
        // Gives an error type naming the missing class instead of null, so callers always get a
        // type.
        return descriptor != null ? descriptor.getDefaultType() : ErrorTypes.createErrorType("Built-in class " + name + " not found");
    }

    public KotlinType getAnyType() {
        return typeOf("Any");
    }

    public KotlinType getUnitType() {
        return typeOf("Unit");
    }
}
