/*
 * Shared neighbor function for graph walks over members: for each node it steps to the member's
 * original and returns the members that original overrides.
 */
package unnamed;

final class OriginalChildrenMapper<N> implements NodeNeighbors<N> {
   public static final OriginalChildrenMapper INSTANCE = new OriginalChildrenMapper();

   @Override
   public Iterable getNeighbors(N current) {
      OverridableMember node = (OverridableMember)current;
      Intrinsics.e(node, "it");
      node = node.getOriginal();
      Intrinsics.e(node, "it.original");
      return node.getOverriddenMembers();
   }
}
