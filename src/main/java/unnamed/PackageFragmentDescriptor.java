/*
 * Holds a module and a qualified name and answers the descriptor queries from these two: both name
 * getters return the same FqName, the short name is the name's last segment (or a special name for
 * the root), and the containing declaration is the module. Subclasses supply the member scope.
 */
package unnamed;

/** A fragment of a package inside a module. */
public abstract class PackageFragmentDescriptor implements PackageFragmentBase {
    private final ModuleContext module;
    private final FqName fqName;

    protected PackageFragmentDescriptor(ModuleContext module, FqName fqName) {
        this.module = module;
        this.fqName = fqName;
    }

    @Override
    public FqName getFqName() {
        return fqName;
    }

    @Override
    public FqName getPackageFqName() {
        return fqName;
    }

    @Override
    public abstract MemberScope getMemberScope();

    @Override
    public Name getName() {
        return fqName.isRoot() ? Name.special("<root>") : fqName.shortName();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends DeclarationDescriptor> T getContainingDeclaration() {
        // The cast is unchecked. If a caller asks for a type the module does not have, the
        // ClassCastException comes at the caller's assignment, not here.
        return (T) module;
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
        return "package " + fqName + " of " + module;
    }
}
