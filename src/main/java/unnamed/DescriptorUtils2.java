/*
 * Resolves a declaration's module through DescriptorUtils, then narrows it to this loader's module
 * type or asks it for its built-ins.
 */
package unnamed;

/** Module and built-ins lookup for declarations. */
public final class DescriptorUtils2 {
    private DescriptorUtils2() {
    }

    public static ModuleDescriptorImpl getModule(DeclarationDescriptor descriptor) {
        ModuleContext module = DescriptorUtils.getContainingModule(descriptor);
        if (module instanceof ModuleDescriptorImpl) {
            return (ModuleDescriptorImpl) module;
        }
        // An exception can also come earlier: getContainingModule throws when the owner chain
        // holds no module.
        throw new IllegalStateException("Not a module of this loader: " + module);
    }

    public static BuiltIns getBuiltIns(DeclarationDescriptor descriptor) {
        return DescriptorUtils.getContainingModule(descriptor).getBuiltIns();
    }

    public static boolean declaresDefaultValue(ValueParameterDescriptor parameter) {
        // Parameters of any other implementation report no default value.
        return parameter instanceof ValueParameterImpl && ((ValueParameterImpl) parameter).declaresDefaultValue();
    }
}
