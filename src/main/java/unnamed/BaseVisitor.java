/*
 * Default visitor in which every visit returns null, so a subclass overrides only the descriptor
 * kinds it handles. Constructor visits are forwarded to the function visit, so overriding that one
 * overload also covers constructors.
 */
package unnamed;

public class BaseVisitor<R, D> implements DescriptorVisitor<R, D> {

    @Override
    public R visit(ConstructorDescriptor descriptor, D data) {
        // The cast makes Java pick the FunctionDescriptor overload at compile time; without it the
        // call would pick this same, more specific overload and recurse forever.
        return visit((FunctionDescriptor) descriptor, data);
    }


    @Override
    public R visit(PropertyGetterDescriptor descriptor, D data) {
        return null;
    }

    public R visit(PackageFragmentDescriptor descriptor, D data) {
        return null;
    }

    @Override
    public R visit(TypeParameterDescriptor descriptor, D data) {
        return null;
    }

    @Override
    public R visit(ValueParameterDescriptor descriptor, D data) {
        return null;
    }

    @Override
    public R visit(ClassDescriptor descriptor, D data) {
        return null;
    }
    @Override
    public R visit(FunctionDescriptor descriptor, D data) {
        return null;
    }

    @Override
    public R visit(ModuleContext descriptor, D data) {
        return null;
    }

    @Override
    public R visit(PackageContainer descriptor, D data) {
        return null;
    }

    @Override
    public R visit(NeloSource descriptor, D data) {
        return null;
    }

    @Override
    public R visit(ReceiverParameterDescriptor descriptor, D data) {
        return null;
    }

    @Override
    public R visit(TypeAliasDescriptor descriptor, D data) {
        return null;
    }

    @Override
    public R visit(PropertyDescriptor descriptor, D data) {
        return null;
    }

    @Override
    public R visit(CallableMember descriptor, D data) {
        return null;
    }
}
