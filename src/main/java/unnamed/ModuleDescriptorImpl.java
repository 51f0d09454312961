package unnamed;

import java.util.Collections;
import java.util.List;

/** A module: its packages come from a package fragment provider set with initialize. */
public final class ModuleDescriptorImpl implements ModuleDescriptor {
    private final Name name;
    private final BuiltIns builtIns;
    private PackageFragmentLookup packageFragmentProvider;

    public ModuleDescriptorImpl(Name name, BuiltIns builtIns) {
        this.name = name;
        this.builtIns = builtIns;
    }

    public void initialize(PackageFragmentLookup provider) {
        this.packageFragmentProvider = provider;
    }

    /** The provider of this module's package fragments (null before initialize). */
    public PackageFragmentLookup getContainer() {
        return packageFragmentProvider;
    }

    /** True when the class could not be resolved (it is an error type or has a special name). */
    public static boolean isUnresolved(ClassDescriptor descriptor) {
        return descriptor == null || TypeUtils.isError(descriptor) || descriptor.getName().isSpecial();
    }

    /** The fragments of the top-level package with this name. */
    public static List<PackageContainer> lookupName(Name name, PackageFragmentLookup provider) {
        if (provider == null) {
            return Collections.emptyList();
        }
        return provider.getPackageFragments(FqName.ROOT.child(name));
    }

    /** The supertype every class has. */
    public KotlinType getSuperType() {
        return builtIns.getAnyType();
    }

    @Override
    public BuiltIns getBuiltIns() {
        return builtIns;
    }

    @Override
    public PackageContainer getPackage(FqName fqName) {
        List<PackageContainer> fragments = packageFragmentProvider == null ? Collections.<PackageContainer>emptyList()
                : packageFragmentProvider.getPackageFragments(fqName);
        return fragments.isEmpty() ? null : fragments.get(0);
    }

    @Override
    public Name getName() {
        return name;
    }

    @Override
    public <T extends DeclarationDescriptor> T getContainingDeclaration() {
        return null;
    }

    @Override
    public DeclarationDescriptor getOriginal() {
        return this;
    }

    @Override
    public TypeConstructor getTypeConstructor() {
        return null;
    }

    @Override
    public gN getConstructor() {
        return null;
    }

    @Override
    public String toString() {
        return "module " + name;
    }
}
