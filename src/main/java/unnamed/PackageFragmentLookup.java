package unnamed;

import java.util.Collection;
import java.util.List;

/** Finds the package fragments of a package. */
public interface PackageFragmentLookup {
    List<PackageContainer> getPackageFragments(FqName fqName);

    Collection<FqName> getSubPackagesOf(FqName fqName, Converter<? super Name, Boolean> nameFilter);

    /** Maps a provider to its fragment for the given package, or null. */
    static Converter<Annotations, PackageFragmentDescriptor> byName(final FqName fqName) {
        return provider -> provider instanceof CompositePackageFragmentProvider
                ? ((CompositePackageFragmentProvider) provider).getPackageFragment(fqName) : findIn(provider, fqName);
    }

    static PackageFragmentDescriptor findIn(Iterable<?> items, FqName fqName) {
        for (Object item : items) {
            if (item instanceof PackageFragmentDescriptor && fqName.equals(((PackageFragmentDescriptor) item).getFqName())) {
                return (PackageFragmentDescriptor) item;
            }
        }
        return null;
    }
}
