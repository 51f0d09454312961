package unnamed;

/** A package fragment that knows the name of its package. */
public interface PackageFragmentBase extends PackageContainer {
    FqName getPackageFqName();
}
