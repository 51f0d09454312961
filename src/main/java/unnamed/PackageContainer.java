package unnamed;

/** A package fragment: declarations of one package within a module. */
public interface PackageContainer extends DeclarationDescriptor {
    FqName getFqName();

    MemberScope getMemberScope();
}
