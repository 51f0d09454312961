/*
 * Combines an ordered list of delegate providers behind one interface. Each query walks the
 * delegates in list order. Emptiness needs every delegate to be empty, iteration joins all of
 * their fragments into one sequence, and a lookup returns the first non-null fragment found.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CompositePackageFragmentProvider implements
    Annotations {

  private final List<Annotations> delegates;

  @Override
  public boolean isEmpty() {
    // With an empty delegate list the loop never runs, so the result is true.
    for (Annotations provider : this.delegates) {
      if (!provider.isEmpty()) {
        return false;
      }
    }
    return true;
  }

  @Override
  @NotNull
  public Iterator<PackageFragmentDescriptor> iterator() {

    // Joins each delegate's fragments into one sequence, in delegate order.
    ElementSequence sequence = SequenceOps
        .flatMap(CollectionUtils.asSequence(this.delegates), ProviderFlattener.INSTANCE);
    return sequence.iterator();
  }

  @Override
  @Nullable
  public PackageFragmentDescriptor getPackageFragment(
      @NotNull FqName fqName) {
    Intrinsics.checkParameterIsNotNull(fqName, "fqName");
    // Maps each delegate to its fragment for fqName and drops the null results, so only delegates
    // that hold the package contribute.
    ElementSequence filtered = SequenceOps.mapNotNull(CollectionUtils.asSequence(this.delegates),
        PackageFragmentLookup.byName(fqName));
    Intrinsics.checkParameterIsNotNull(filtered, "receiver$0");
    Iterator iterator = filtered.iterator();

    // Takes only the first match, so an earlier delegate wins over a later one; if no delegate
    // matches, the result is null.
    return (PackageFragmentDescriptor) (!iterator.hasNext() ? null : iterator.next());
  }

  @Override
  public boolean containsPackage(@NotNull FqName fqName) {
    Intrinsics.checkParameterIsNotNull(fqName, "fqName");
    Iterator iterator = CollectionUtils.asSequence(this.delegates).iterator();

    while (iterator.hasNext()) {
      Annotations provider = (Annotations) iterator.next();
      // Stops at the first delegate that reports the package.
      if (provider.containsPackage(fqName)) {
        return true;
      }
    }

    return false;
  }

  public CompositePackageFragmentProvider(@NotNull List<? extends Annotations> delegates) {
    Intrinsics.checkParameterIsNotNull(delegates, "delegates");
    // Keeps the given list reference without copying it.
    this.delegates = (List<Annotations>) delegates;
  }
}
