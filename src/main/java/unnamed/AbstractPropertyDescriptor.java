/*
 * Base for property-like descriptors that stores one return type and otherwise reports fixed
 * defaults. It has no context receivers, no type parameters, no getter or setter, and is not
 * suspend. Subclasses override whichever of these defaults they need.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractPropertyDescriptor extends DescriptorBase implements PropertyMember {
    /**
     * Backs both getReturnType and getType. It is protected, so subclasses can assign it after
     * construction.
     */
    protected KotlinType returnType;

    public AbstractPropertyDescriptor(@NotNull DeclarationDescriptor containingDeclaration, @NotNull Annotations annotations, @NotNull Name name, @Nullable KotlinType returnType,
            @NotNull SourceElement source) {
        super(containingDeclaration, annotations, name, source);
        this.returnType = returnType;
    }

    @NotNull
    public List<ValueParameterDescriptor> getContextReceivers() {
        // A fresh empty list is not built on each call; the shared immutable empty list is
        // returned.
        return Collections.emptyList();
    }

    @NotNull
    public KotlinType getReturnType() {
        return this.returnType;
    }

    @NotNull
    public KotlinType getType() {
        // Returns the same field as getReturnType, so both answers always agree.
        return this.returnType;
    }

    @NotNull
    public List<TypeParameterDescriptor> getTypeParameters() {
        return Collections.emptyList();
    }

    public PropertyGetterDescriptor getGetter() {
        return null;
    }

    public boolean isSuspend() {
        return false;
    }

    /**
     * The setter is typed as a getter descriptor and defaults to null, like getGetter.
     */
    public PropertyGetterDescriptor getSetter() {
        return null;
    }
}
