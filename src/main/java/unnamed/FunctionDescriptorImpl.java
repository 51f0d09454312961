/*
 * Stores a function's receivers, type and value parameters, return type, modality, visibility,
 * suspend flag and optional user data. All of these are filled by initialize after construction.
 * Copies come from createSubstitutedCopy in a subclass and are then initialized from this
 * instance's fields, with a new owner, modality, visibility, kind or return type. substitute and
 * newCopyBuilder use the same copy path and change only the return type. The getters return the
 * stored lists directly.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Base of functions: parameters, return type, modality and visibility are set by initialize. */
public abstract class FunctionDescriptorImpl extends DescriptorBase implements FunctionDescriptor {
    private final DeclarationDescriptor original;
    private final CallableMemberDescriptor.Kind kind;
    protected Map<CallableDescriptor.UserDataKey<?>, Object> userDataMap;
    private ReceiverParameterDescriptor extensionReceiverParameter;
    private Descriptor dispatchReceiverParameter;
    /**
     * Empty lists until initialize runs, so the getters never give null lists; returnType and
     * modality stay null until then.
     */
    private List<TypeParameterDescriptor> typeParameters = Collections.emptyList();
    private List<ValueParameterDescriptor> valueParameters = Collections.emptyList();
    private KotlinType returnType;
    private Modality modality;
    /**
     * Stays UNKNOWN until initialize supplies a visibility.
     */
    private Visibility visibility = Visibilities.UNKNOWN;
    private boolean suspend;

    protected FunctionDescriptorImpl(DeclarationDescriptor containingDeclaration, DeclarationDescriptor original, Annotations annotations,
            Name name, CallableMemberDescriptor.Kind kind, SourceElement source) {
        super(containingDeclaration, annotations, name, source);
        // A null original makes this function its own original, so getOriginal never returns null.
        this.original = original == null ? this : original;
        this.kind = kind;
    }

    public FunctionDescriptorImpl initialize(ReceiverParameterDescriptor extensionReceiverParameter, Descriptor dispatchReceiverParameter,
            List<? extends TypeParameterDescriptor> typeParameters, List<ValueParameterDescriptor> valueParameters, KotlinType returnType,
            Modality modality, Visibility visibility) {
        this.extensionReceiverParameter = extensionReceiverParameter;
        this.dispatchReceiverParameter = dispatchReceiverParameter;
        // Both lists are copied, so later changes to the caller's lists do not reach this
        // function.
        this.typeParameters = new ArrayList<>(typeParameters);
        this.valueParameters = new ArrayList<>(valueParameters);
        this.returnType = returnType;
        this.modality = modality;
        this.visibility = visibility;
        return this;
    }

    public FunctionDescriptorImpl initialize(ReceiverParameterDescriptor extensionReceiverParameter, ReceiverParameterDescriptor dispatchReceiverParameter,
            List<? extends TypeParameterDescriptor> typeParameters, List<ValueParameterDescriptor> valueParameters, KotlinType returnType,
            Modality modality, Visibility visibility) {
        // The cast selects the Descriptor overload above. Without it, this call would resolve to
        // this same method and recurse.
        return initialize(extensionReceiverParameter, (Descriptor) dispatchReceiverParameter, typeParameters, valueParameters, returnType,
                modality, visibility);
    }

    public FunctionDescriptorImpl initialize(ReceiverParameterDescriptor extensionReceiverParameter, ReceiverParameterDescriptor dispatchReceiverParameter,
            List<? extends TypeParameterDescriptor> typeParameters, List<ValueParameterDescriptor> valueParameters, KotlinType returnType,
            Modality modality, Visibility visibility, Map<? extends CallableDescriptor.UserDataKey<?>, ?> userDataMap) {
        initialize(extensionReceiverParameter, dispatchReceiverParameter, typeParameters, valueParameters, returnType, modality, visibility);
        // A null or empty map leaves userDataMap as it was. A non-empty map is copied with its
        // insertion order kept.
        if (userDataMap != null && !userDataMap.isEmpty()) {
            this.userDataMap = new java.util.LinkedHashMap<>(userDataMap);
        }
        return this;
    }

    /** Creates the copy that substitution and copyWithSubstitution then initialize. */
    protected abstract FunctionDescriptorImpl createSubstitutedCopy(DeclarationDescriptor newOwner, FunctionDescriptor original,
            CallableMemberDescriptor.Kind kind, Name newName, Annotations annotations, SourceElement source);

    private FunctionDescriptorImpl copy(DeclarationDescriptor newOwner, Modality newModality, Visibility newVisibility,
            CallableMemberDescriptor.Kind newKind, KotlinType newReturnType) {
        // The copy's original is this function's original when that is a function, and this
        // otherwise. A null name is passed to the subclass.
        FunctionDescriptorImpl copy = createSubstitutedCopy(newOwner, original instanceof FunctionDescriptor ? (FunctionDescriptor) original : this, newKind, null, getAnnotations(), getSource());
        copy.initialize(extensionReceiverParameter, dispatchReceiverParameter, typeParameters, valueParameters, newReturnType, newModality, newVisibility);
        // initialize carries neither the suspend flag nor user data, so both are copied here by
        // hand.
        copy.suspend = suspend;
        if (userDataMap != null) {
            copy.userDataMap = new java.util.LinkedHashMap<>(userDataMap);
        }
        return copy;
    }

    /** A builder whose build() makes a copy with the substitutor applied to the return type. */
    public FunctionDescriptor.CopyBuilder<FunctionDescriptor> newCopyBuilder(final TypeSubstitutor substitutor) {
        // Nothing is copied until build() runs. Only the return type goes through the substitutor;
        // parameters and receivers are reused as they are.
        return () -> copy(getContainingDeclaration(), modality, visibility, kind, returnType == null ? null : substitutor.substitute(returnType));
    }

    public FunctionDescriptor.CopyBuilder<?> getTypeParameterParams() {
        return newCopyBuilder(TypeSubstitutor.EMPTY);
    }

    public CallableDescriptor copyWithSubstitution(DeclarationDescriptor containingDeclaration, Modality modality, Visibility visibility,
            CallableMemberDescriptor.Kind kind, boolean copyOverrides) {
        // Keeps the current return type and applies only the given owner, modality, visibility and
        // kind.
        return copy(containingDeclaration, modality, visibility, kind, returnType);
    }

    @Override
    public FunctionDescriptor substitute(TypeSubstitutor substitutor) {
        // An empty substitutor returns this same instance. Any other substitutor builds a new
        // copy, even if no type changes.
        return substitutor.isEmpty() ? this : newCopyBuilder(substitutor).build();
    }

    @Override
    public DeclarationDescriptor getOriginal() {
        return original;
    }

    public CallableMemberDescriptor.Kind getKind() {
        return kind;
    }

    public ReceiverParameterDescriptor getExtensionReceiverParameter() {
        return extensionReceiverParameter;
    }

    public Descriptor getDispatchReceiverParameter() {
        return dispatchReceiverParameter;
    }

    /** The type parameters. */
    public List<TypeParameterDescriptor> getParameters() {
        return typeParameters;
    }

    /** A function is not a class type. */
    public SimpleType getClassType() {
        return null;
    }

    @Override
    public List<ValueParameterDescriptor> getValueParameters() {
        return valueParameters;
    }

    @Override
    public KotlinType getReturnType() {
        return returnType;
    }

    public Modality getModality() {
        return modality;
    }

    public Visibility getVisibility() {
        return visibility;
    }

    @Override
    public boolean isSuspend() {
        return suspend;
    }

    /**
     * Copies made after this call take the flag through copy.
     */
    public void setSuspend(boolean suspend) {
        this.suspend = suspend;
    }
}
