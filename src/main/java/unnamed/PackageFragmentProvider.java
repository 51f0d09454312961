/*
 * Package lookup over a fixed collection of package fragments. Both queries scan every fragment on
 * each call. getPackageFragments keeps the fragments whose package name equals the given one.
 * getSubPackagesOf maps the fragments to their names and keeps those whose parent is the given
 * package.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class PackageFragmentProvider implements PackageFragmentLookup {
   private final Collection<PackageContainer> packageFragments;

   @Override
   @NotNull
   public Collection<FqName> getSubPackagesOf(@NotNull FqName fqName, @NotNull Converter<? super Name, Boolean> nameFilter) {
      KotlinChecks.checkParameterNotNull(fqName, "fqName");
      KotlinChecks.checkParameterNotNull(nameFilter, "nameFilter");
      ElementSequence fragments = CollectionHelpers.asSequence(this.packageFragments);
      FqNameSelector selector = FqNameSelector.INSTANCE;
      KotlinChecks.checkParameterNotNull(fragments, "receiver$0");
      KotlinChecks.checkParameterNotNull(selector, "transform");
      // Fragment names whose parent package is fqName.
      ElementSequence subPackages = SequenceHelpers.filter(new MappedSequence(fragments, selector), new ParentPackageFilter(fqName));
      KotlinChecks.checkParameterNotNull(subPackages, "receiver$0");
      // The list passes through optimizeReadOnlyList, so callers should treat it as read-only.
      return CollectionHelpers.optimizeReadOnlyList(SequenceHelpers.toMutableList(subPackages));
   }

   @Override
   @NotNull
   public List<PackageContainer> getPackageFragments(@NotNull FqName fqName) {
      KotlinChecks.checkParameterNotNull(fqName, "fqName");
      List<PackageContainer> result = new ArrayList<>();
      for (PackageContainer fragment : this.packageFragments) {
         // The cast requires each fragment to be a PackageFragmentBase; any other kind throws
         // ClassCastException here.
         if (KotlinChecks.areEqual(((PackageFragmentBase) fragment).getPackageFqName(), fqName)) {
            result.add(fragment);
         }
      }

      return result;
   }

   public PackageFragmentProvider(@NotNull Collection<? extends PackageContainer> packageFragments) {
      KotlinChecks.checkParameterNotNull(packageFragments, "packageFragments");
      // The collection is stored as given, not copied, so later changes to it show up in both
      // queries.
      this.packageFragments = (Collection<PackageContainer>) packageFragments;
   }
}
