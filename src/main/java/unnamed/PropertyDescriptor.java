/*
 * Describes a property whose original is itself a property and which can be copied into a new
 * container with a new modality, visibility and kind.
 */
package unnamed;

/** A property. */
public interface PropertyDescriptor extends CallableMemberDescriptor, MemberDescriptor {
    @Override
    PropertyDescriptor getOriginal();

    FunctionDescriptor.CopyBuilder<? extends PropertyDescriptor> getTypeParameterParams();

    PropertyDescriptor copyWithSubstitution(DeclarationDescriptor containingDeclaration, Modality modality, Visibility visibility,
            CallableMemberDescriptor.Kind kind, boolean copyOverrides);
}
