/*
 * Predicate that accepts a package name only when its direct parent is the captured package.
 */
package unnamed;

final class ParentPackageFilter extends LambdaBase implements Function1 {


    final /* synthetic */ FqName targetPackage;

    @Override
    public Object invoke(Object obj) {
        FqName fqName = (FqName) obj;
        Intrinsics.checkParameterIsNotNull(fqName, "it");
        // The root is rejected first; for target a.b, the name a.b.c passes but a.b.c.d and a.b do
        // not.
        return !fqName.isRoot() && Intrinsics.areEqual(fqName.parent(), targetPackage);
    }

    ParentPackageFilter(FqName fqName) {
        super(1);
        targetPackage = fqName;
    }
}
