/*
 * Declares a visitor with one visit overload per descriptor kind. Each overload receives the
 * descriptor plus an extra argument of type D and returns R. Which overload runs is fixed at
 * compile time by the static type of the argument.
 */
package unnamed;

public interface DescriptorVisitor<R, D> {
    R visit(FunctionDescriptor descriptor, D data);

    R visit(ModuleContext descriptor, D data);

    R visit(PackageContainer descriptor, D data);

    R visit(NeloSource descriptor, D data);

    R visit(ConstructorDescriptor descriptor, D data);

    R visit(ReceiverParameterDescriptor descriptor, D data);

    R visit(TypeAliasDescriptor descriptor, D data);

    R visit(PropertyGetterDescriptor descriptor, D data);

    R visit(PropertyDescriptor descriptor, D data);

    R visit(TypeParameterDescriptor descriptor, D data);

    R visit(ValueParameterDescriptor descriptor, D data);

    R visit(ClassDescriptor descriptor, D data);

    R visit(CallableMember descriptor, D data);
}
