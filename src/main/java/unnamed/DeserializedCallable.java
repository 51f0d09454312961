/*
 * Function descriptor that also implements PropertyDescriptor, so FunctionDescriptorImpl's
 * machinery can stand in for a property. A descriptor comes from create, which passes no original,
 * and then gets its signature from one of the initialize overloads. Copies made through
 * createSubstitutedCopy are again DeserializedCallable instances. The narrowing casts in
 * getOriginal, getTypeParameterParams and copyWithSubstitution rely on originals and copies being
 * property descriptors.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DeserializedCallable extends FunctionDescriptorImpl implements PropertyDescriptor {

   protected DeserializedCallable(
           @NotNull DeclarationDescriptor containingDeclaration,
           @Nullable PropertyDescriptor original,
           @NotNull Annotations annotations,
           @NotNull Name name,
           @NotNull CallableMemberDescriptor.Kind kind,
           @NotNull SourceElement source
   ) {
      super(containingDeclaration, original, annotations, name, kind, source);
   }

   @Override
   @NotNull
   public FunctionDescriptor.CopyBuilder<? extends PropertyDescriptor> getTypeParameterParams() {
      // The detour through the raw CopyBuilder type is required because Java generics will not
      // convert the builder's wildcard type to one bounded by PropertyDescriptor directly.
      return (FunctionDescriptor.CopyBuilder<? extends PropertyDescriptor>) (FunctionDescriptor.CopyBuilder) newCopyBuilder(TypeSubstitutor.EMPTY);
   }

   @Override
   @NotNull
   public PropertyDescriptor getOriginal() {
      // The cast holds only while the original passed in at construction is null or a
      // PropertyDescriptor.
      return (PropertyDescriptor) super.getOriginal();
   }

   @NotNull
   public static DeserializedCallable create(
           @NotNull DeclarationDescriptor containingDeclaration,
           @NotNull Annotations annotations,
           @NotNull Name name,
           @NotNull CallableMemberDescriptor.Kind kind,
           @NotNull SourceElement source
   ) {
      // A newly created descriptor has no original, so null is passed for it.
      return new DeserializedCallable(containingDeclaration, null, annotations, name, kind, source);
   }

   @Override
   @NotNull
   public DeserializedCallable initialize(
           @Nullable ReceiverParameterDescriptor expectedReceiverParameter,
           @Nullable ReceiverParameterDescriptor receiverParameterType,
           @NotNull List<? extends TypeParameterDescriptor> typeParameters,
           @NotNull List<ValueParameterDescriptor> unsubstitutedValueParameters,
           @Nullable KotlinType unsubstitutedReturnType,
           @Nullable Modality modality,
           @NotNull Visibility visibility
   ) {
      // Delegates with a null user-data map, so this overload never stores user data.
      return initialize(expectedReceiverParameter, receiverParameterType, typeParameters, unsubstitutedValueParameters,
              unsubstitutedReturnType, modality, visibility, null);
   }

   @NotNull
   public DeserializedCallable initialize(
           @Nullable ReceiverParameterDescriptor expectedReceiverParameter,
           @Nullable ReceiverParameterDescriptor receiverParameterType,
           @NotNull List<? extends TypeParameterDescriptor> typeParameters,
           @NotNull List<ValueParameterDescriptor> unsubstitutedValueParameters,
           @Nullable KotlinType unsubstitutedReturnType,
           @Nullable Modality modality,
           @NotNull Visibility visibility,
           @Nullable Map<? extends CallableDescriptor.UserDataKey<?>, ?> userDataMap
   ) {
      super.initialize(expectedReceiverParameter, receiverParameterType, typeParameters, unsubstitutedValueParameters, unsubstitutedReturnType, modality, visibility);

      // A null or empty map leaves userDataMap as it was; otherwise a LinkedHashMap copy is kept,
      // so later changes to the caller's map do not reach this descriptor and key order is
      // preserved.
      if (userDataMap != null && !userDataMap.isEmpty()) {
         this.userDataMap = new LinkedHashMap<>(userDataMap);
      }

      return this;
   }

   @NotNull
   @Override
   protected FunctionDescriptorImpl createSubstitutedCopy(
           @NotNull DeclarationDescriptor newOwner,
           @Nullable FunctionDescriptor original,
           @NotNull CallableMemberDescriptor.Kind kind,
           @Nullable Name newName,
           @NotNull Annotations annotations,
           @NotNull SourceElement source
   ) {
      // The original is cast to PropertyDescriptor, so callers must pass a property descriptor or
      // null; a null newName keeps this descriptor's current name.
      return new DeserializedCallable(
              newOwner,
              (PropertyDescriptor) original,
              annotations,
              newName != null ? newName : getName(),
              kind,
              source
      );
   }

   @NotNull
   @Override
   public PropertyDescriptor copyWithSubstitution(DeclarationDescriptor containingDeclaration, Modality modality, Visibility visibility, CallableMemberDescriptor.Kind kind, boolean copyOverrides) {
      // Narrows the superclass result; the cast relies on the copy having been built by
      // createSubstitutedCopy above.
      return (PropertyDescriptor) super.copyWithSubstitution(containingDeclaration, modality, visibility, kind, copyOverrides);
   }
}
