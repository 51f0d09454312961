package unnamed;

/** A module: the root of the declaration tree, giving access to built-ins and packages. */
public interface ModuleContext extends DeclarationDescriptor {
    BuiltIns getBuiltIns();

    PackageContainer getPackage(FqName fqName);
}
