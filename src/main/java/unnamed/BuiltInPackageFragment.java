/*
 * Package fragment whose member scope chains one sub-scope per element of the descriptors list,
 * labelled with the identifier name for debugging.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

class BuiltInPackageFragment extends PackageFragmentDescriptor {

    final FqName fqName;
    final List descriptors;

    BuiltInPackageFragment(ModuleDescriptorImpl module, ModuleContext context,
                                FqName fqName, FqName identifier, List descriptor) {
        super(context, fqName);

        // The identifier, not the fqName handed to the superclass, is what the debug label of
        // getMemberScope shows.
        this.fqName = identifier;
        this.descriptors = descriptor;
    }

    @Override
    @NotNull
    public MemberScope getMemberScope() {
        StringBuilder sb = new StringBuilder();
        sb.append("built-in package ");
        sb.append(this.fqName);
        String debugName = sb.toString();
        List subScopes = CollectionUtils.mapList(this.descriptors, new ValueExtractor(this));
        return new ChainedMemberScope(debugName, subScopes);
    }
}
