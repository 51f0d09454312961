/*
 * A package fragment for a module and qualified name whose member scope is always the shared empty
 * scope, so it contributes no members.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class PackageDescriptorImpl extends PackageFragmentDescriptor {
    public PackageDescriptorImpl(@NotNull ModuleContext module, @NotNull FqName fqName) {
        super(module, fqName);
        Intrinsics.checkParameterIsNotNull(module, "module");
        Intrinsics.checkParameterIsNotNull(fqName, "fqName");
    }

    @Override
    public MemberScope getMemberScope() {
        return MemberScope.Empty.INSTANCE;
    }
}
