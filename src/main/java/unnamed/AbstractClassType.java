/*
 * Gives class-backed type constructors their supertype lookup and an equality based on qualified
 * name and nesting. hashCode() and equals() share the cached hashCode field, and each fills it on
 * first use. The value comes from the qualified name of getClassDescriptor(), or from the identity
 * hash when that descriptor is an error or special type. equals() first compares hashes and
 * parameter counts, then walks the two containing-declaration chains side by side.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractClassType extends NodeFilters implements CallableMemberDescriptor {
    /**
     * Cached hash, where 0 means not yet computed, so a computed value of 0 is recomputed on every
     * call.
     */
    private int hashCode;

    @NotNull
    abstract public ClassDescriptor getClassDescriptor();

    /**
     * Error and special types get identity-based hashes, and equals only treats them as equal to
     * the same instance.
     */
    private static boolean isCacheable(@NotNull SimpleType type) {
        return (!TypeUtils.isError(type)) && (!DescriptorUtils.isSpecial(type));
    }

    public AbstractClassType(@NotNull TypeContext typeContext) {
        super(typeContext);
        this.hashCode = 0;
    }

    @Override
    @Nullable
    protected KotlinType computeSuperclass() {
        // An unresolved class has no superclass; otherwise the superclass is the super type of the
        // module found for the class descriptor.
        if (ModuleDescriptorImpl.isUnresolved(getClassDescriptor())) {
            return null;
        }
        return DescriptorUtils2.getModule(getClassDescriptor()).getSuperType();
    }

    @Override
    @NotNull
    protected Collection<KotlinType> computeSupertypes(boolean excludeSuperClass) {
        // Supertypes come from the containing declaration. If it is a ClassDescriptor, the list
        // holds its default type and, unless excluded, its superclass's default type; any other
        // container yields an empty list.
        ModuleContext module = getClassDescriptor().getContainingDeclaration();
        if (!(module instanceof ClassDescriptor)) {
            return Collections.emptyList();
        } else {
            Collection supertypes = new TypeCollection();
            supertypes.add(((ClassDescriptor) module).getDefaultType());
            ClassDescriptor superClass = ((ClassDescriptor) module).getSuperClassDescriptor();
            if (!excludeSuperClass && superClass != null) {
                supertypes.add(superClass.getDefaultType());
            }

            return (Collection<KotlinType>) supertypes;
        }
    }

    @Override
    @NotNull
    public ModuleDescriptorImpl getTypeAdapter() {
        return DescriptorUtils2.getModule(this.getClassDescriptor());
    }

    @Override
    public final boolean equals(Object other) {
        // isNode is always true, so returning !isNode means not equal.
        final boolean isNode = true;
        if (this == other) {
            return true;
        } else if (!(other instanceof CallableMemberDescriptor)) {
            return false;
        } else {
            // Unequal hashes rule equality out; this side fills its cache the same way hashCode()
            // does.
            int otherHash = other.hashCode();
            int thisHash = this.hashCode;
            if (thisHash == 0) {
                ClassDescriptor type = this.getClassDescriptor();
                if (isCacheable(type)) {
                    thisHash = DescriptorUtils.getFqName(type).hashCode();
                } else {
                    thisHash = System.identityHashCode(this);
                }

                this.hashCode = thisHash;
            }

            if (otherHash != thisHash) {
                return false;
            } else {
                CallableMemberDescriptor thatTypeConstructor = (CallableMemberDescriptor) other;

                if (thatTypeConstructor.getParameters().size() != getParameters().size()) return false;

                ClassDescriptor thisD = this.getClassDescriptor();
                SimpleType thisSuper = thatTypeConstructor.getClassType();
                // The name comparison only runs when both sides are cacheable and the other side's
                // class type is itself a ClassDescriptor; anything else falls through to not
                // equal.
                if (isCacheable(thisD) && (thisSuper == null || isCacheable(thisSuper)) && thisSuper instanceof ClassDescriptor) {
                    ClassDescriptor thisSD = (ClassDescriptor) thisSuper;
                    if (thisD.getName().equals(thisSD.getName())) {
                        ModuleContext context1 = thisD.getContainingDeclaration();
                        ModuleContext context2 = thisSD.getContainingDeclaration();

                        // Compares the containers level by level. Both reaching a ModuleDescriptor
                        // together means equal, and one reaching it first means not equal. A
                        // PackageContainer on the first side means equal only if both package
                        // FqNames match, and differing names at any level mean not equal. If
                        // either chain ends in null first, the types count as equal.
                        while (context1 != null && context2 != null) {
                            if (context1 instanceof ModuleDescriptor) {
                                return context2 instanceof ModuleDescriptor;
                            }

                            if (context2 instanceof ModuleDescriptor) {
                                return !isNode;
                            }

                            if (context1 instanceof PackageContainer) {
                                return context2 instanceof PackageContainer
                                        && ((PackageFragmentDescriptor) context1).getFqName().equals(((PackageFragmentDescriptor) context2).getFqName());
                            }

                            if (context2 instanceof PackageContainer || !context1.getName().equals(context2.getName())) {
                                return !isNode;
                            }

                            context1 = context1.getContainingDeclaration();
                            context2 = context2.getContainingDeclaration();
                        }

                        return isNode;
                    }
                }

                return !isNode;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Computed once and cached; error or special descriptors fall back to
        // System.identityHashCode, matching equals.
        int hash = this.hashCode;
        if (hash != 0) {
            return hash;
        } else {
            ClassDescriptor descriptor = this.getClassDescriptor();
            if (isCacheable(descriptor)) {
                hash = DescriptorUtils.getFqName(descriptor).hashCode();
            } else {
                hash = System.identityHashCode(this);
            }

            this.hashCode = hash;
            return hash;
        }
    }
}
