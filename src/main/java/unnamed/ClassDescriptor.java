/*
 * Describes a class declaration and, by extending SimpleType, can also stand where a type is
 * expected.
 */
package unnamed;

import java.util.List;

/** A class. */
public interface ClassDescriptor extends ClassifierDeclaration, DescriptorWithVisibility, SimpleType {
    /**
     * The generic return lets callers choose the container type without a cast.
     */
    @Override
    <T extends DeclarationDescriptor> T getContainingDeclaration();

    ClassDescriptor getSuperClassDescriptor();

    PropertyGetterDescriptor getThisReceiver();

    List<TypeParameterDescriptor> getDeclaredTypeParameters();

    ClassKind getKind();

    MemberScope getUnsubstitutedMemberScope();
}
