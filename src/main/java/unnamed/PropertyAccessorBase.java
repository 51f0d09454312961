/*
 * Stores the fixed traits of a getter or setter, set once in the constructor and returned
 * unchanged by the getters. It also answers the function-descriptor questions that accessors
 * share: it reports not suspend, does no type substitution of its own, and by default records no
 * overridden accessors. The accessor takes its container from its property, so it sits beside the
 * property rather than inside it.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;

/** Base of property accessors (getters and setters). */
public abstract class PropertyAccessorBase extends DescriptorBase implements FunctionDescriptor {
    private final Modality modality;
    private final Visibility visibility;
    private final PropertyDescriptor correspondingProperty;
    private final boolean isDefault;
    private final boolean isExternal;
    private final boolean isInline;
    private final CallableMemberDescriptor.Kind kind;

    protected PropertyAccessorBase(Modality modality, Visibility visibility, PropertyDescriptor correspondingProperty, Annotations annotations,
            Name name, boolean isDefault, boolean isExternal, boolean isInline, CallableMemberDescriptor.Kind kind, SourceElement source) {
        // The container is read from correspondingProperty, so that argument must not be null.
        super(correspondingProperty.getContainingDeclaration(), annotations, name, source);
        this.modality = modality;
        this.visibility = visibility;
        this.correspondingProperty = correspondingProperty;
        this.isDefault = isDefault;
        this.isExternal = isExternal;
        this.isInline = isInline;
        this.kind = kind;
    }

    public PropertyDescriptor getCorrespondingProperty() {
        return correspondingProperty;
    }

    public Modality getModality() {
        return modality;
    }

    public Visibility getVisibility() {
        return visibility;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isExternal() {
        return isExternal;
    }

    public boolean isInline() {
        return isInline;
    }

    public CallableMemberDescriptor.Kind getKind() {
        return kind;
    }

    /** The accessor's type: its return type. */
    public KotlinType getType() {
        return getReturnType();
    }

    @Override
    public boolean isSuspend() {
        return false;
    }

    @Override
    public FunctionDescriptor substitute(TypeSubstitutor substitutor) {
        // An empty substitutor changes nothing and returns this; any real substitution throws,
        // leaving the copying to the property.
        if (!substitutor.isEmpty()) {
            throw new UnsupportedOperationException("Accessors must be copied by the corresponding property");
        }
        return this;
    }

    /** The accessors this one overrides (none are recorded here). */
    protected Collection<? extends PropertyAccessorBase> getOverriddenDescriptors(boolean isGetter) {
        return Collections.emptyList();
    }

    public Collection<? extends DeclarationDescriptor> getOverriddenDescriptors() {
        // Delegates with isGetter false; both forms yield an empty list unless a subclass
        // overrides the protected one.
        return getOverriddenDescriptors(false);
    }

    public <R, D> R visit(DescriptorVisitor<R, D> visitor, D data) {
        // The cast makes overload resolution pick the visitor's FunctionDescriptor method.
        return visitor.visit((FunctionDescriptor) this, data);
    }
}
