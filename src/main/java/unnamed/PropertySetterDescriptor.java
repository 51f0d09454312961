/*
 * Descriptor for a property's setter. Its name is "<set-" plus the property name plus ">", its
 * return type is always Unit, and its one value parameter is set after construction through
 * setValueParameter. getOriginal gives the descriptor passed in, or this one when none was passed.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PropertySetterDescriptor extends PropertyAccessorBase implements Descriptor {
    private final Descriptor original;
    private ValueParameterDescriptor valueParameter;

    public PropertySetterDescriptor(@NotNull PropertyDescriptor containingDeclaration, @NotNull Annotations annotations, @NotNull Modality modality, @NotNull Visibility visibility, boolean isDefault, boolean isExternal, boolean isInline, @NotNull CallableMember.Kind kind, @Nullable Descriptor original, @NotNull SourceElement source) {
        // For a property named x the setter is named "<set-x>".
        super(modality, visibility, containingDeclaration, annotations, Name.special("<set-" + containingDeclaration.getName() + '>'), isDefault, isExternal, isInline, kind, source);
        // A null original makes this descriptor its own original.
        this.original = (original != null ? original : (Descriptor) this);
    }

    @Override
    @NotNull
    public KotlinType getReturnType() {
        // Comes from the built-ins of this descriptor's module, so every setter returns Unit.
        return DescriptorUtils2.getBuiltIns(this).getUnitType();
    }

    @Override
    @NotNull
    public Collection<? extends Descriptor> getOverriddenDescriptors() {
        // Delegates to the base with false and only widens the element type.
        return (Collection<? extends Descriptor>) (Collection) super.getOverriddenDescriptors(false);
    }

    @Override
    @NotNull
    public List<ValueParameterDescriptor> getValueParameters() {
        ValueParameterDescriptor valueParameterDescriptor = this.valueParameter;
        // Throws IllegalStateException until setValueParameter has been called.
        if (valueParameterDescriptor == null) {
            throw new IllegalStateException();
        }
        return Collections.singletonList(valueParameterDescriptor);
    }

    public void setValueParameter(@NotNull ValueParameterDescriptor handler) {
        this.valueParameter = handler;
    }

    @Override
    public Descriptor getOriginal() {
        return this.original;
    }

    public static ValueParameterImpl createDefaultSetter(@NotNull Descriptor correspondingProperty, @NotNull KotlinType type, @NotNull Annotations annotations) {
        // Creates a parameter at index 0 named "<set-?>" with no source; it is only returned, and
        // getValueParameters sees it only after it is passed to setValueParameter.
        return new ValueParameterImpl(correspondingProperty, null, 0, annotations, Name.special("<set-?>"), type, false, false, false, null, SourceElement.NO_SOURCE);
    }

    @Override
    public <R, D> R visit(DescriptorVisitor<R, D> visitor, D data) {
        // Double dispatch: lets the visitor choose its overload for this type.
        return visitor.visit(this, data);
    }
}
