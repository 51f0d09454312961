/*
 * Answers where a declaration sits by following getContainingDeclaration links up the tree. A
 * module that is not also a package container counts as the top of the tree, so each module check
 * here excludes package containers.
 */
package unnamed;

/** Questions about where a declaration sits in the declaration tree. */
public final class DescriptorUtils {
    private DescriptorUtils() {
    }

    public static ContainerKind getContainerKind(DeclarationDescriptor descriptor) {
        if (descriptor == null) {
            return ContainerKind.NONE;
        }
        DeclarationDescriptor owner = descriptor.getContainingDeclaration();
        // A declaration with no owner or owned directly by a module has no container; a package
        // container that also implements ModuleContext falls through to PACKAGE.
        if (owner == null || owner instanceof ModuleContext && !(owner instanceof PackageContainer)) {
            return ContainerKind.NONE;
        }
        if (owner instanceof PackageContainer) {
            return ContainerKind.PACKAGE;
        }
        if (owner instanceof ClassDescriptor) {
            return ContainerKind.CLASS;
        }
        // Any other owner, such as a function, makes the declaration local.
        return ContainerKind.LOCAL;
    }

    /** The module a declaration belongs to (the declaration itself when it is a module). */
    public static ModuleContext getContainingModule(DeclarationDescriptor descriptor) {
        for (DeclarationDescriptor current = descriptor; current != null; current = current.getContainingDeclaration()) {
            if (current instanceof ModuleContext && !(current instanceof PackageContainer)) {
                return (ModuleContext) current;
            }
        }
        // Reached when the owner chain ends without a module.
        throw new IllegalStateException("Descriptor without a module: " + descriptor);
    }

    public static FqName getFqName(DeclarationDescriptor descriptor) {
        // Modules and null end the recursion with the root name.
        if (descriptor == null || descriptor instanceof ModuleContext && !(descriptor instanceof PackageContainer)) {
            return FqName.ROOT;
        }
        if (descriptor instanceof PackageContainer) {
            return ((PackageContainer) descriptor).getFqName();
        }
        DeclarationDescriptor owner = descriptor.getContainingDeclaration();
        // Each level appends its own name to its owner's: class Inner in class Outer in package
        // a.b gives a.b.Outer.Inner.
        return getFqName(owner).child(descriptor.getName());
    }

    @SuppressWarnings("unchecked")
    public static <T> T getParentOfType(DeclarationDescriptor descriptor, Class<T> type) {
        if (descriptor == null) {
            return null;
        }
        // Starts at the owner, so the declaration itself never matches even when it is of the
        // given type.
        for (DeclarationDescriptor current = descriptor.getContainingDeclaration(); current != null;
                current = current.getContainingDeclaration()) {
            if (type.isInstance(current)) {
                return (T) current;
            }
        }
        return null;
    }

    public static boolean isCompanionObject(Object descriptor) {
        // Both the OBJECT kind and the exact name Companion are needed; an object with another
        // name inside a class gives false.
        return descriptor instanceof ClassDescriptor && ((ClassDescriptor) descriptor).getKind() == ClassKind.OBJECT
                && ((ClassDescriptor) descriptor).getName().asString().equals("Companion");
    }

    public static boolean isSealedClass(Object descriptor) {
        // Modality is read only from class descriptors that are also member descriptors; any other
        // object gives false.
        return descriptor instanceof ClassDescriptor && descriptor instanceof MemberDescriptor
                && ((MemberDescriptor) descriptor).getModality() == Modality.SEALED;
    }

    /** A special type (an error or a placeholder) has a special name. */
    public static boolean isSpecial(SimpleType type) {
        // Only a type object that is itself a declaration can be special; any other type gives
        // false.
        return type instanceof DeclarationDescriptor && ((DeclarationDescriptor) type).getName().isSpecial();
    }

    public static boolean isTopLevelDeclaration(Object descriptor) {
        return descriptor instanceof DeclarationDescriptor
                && ((DeclarationDescriptor) descriptor).getContainingDeclaration() instanceof PackageContainer;
    }
}
