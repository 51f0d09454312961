/*
 * Receiver value that pairs a declaration with a type checking context and passes the annotation
 * set to the base constructor. Both getters return the stored fields unchanged.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public class ValueDescriptorHolder extends ReceiverValue {
   private final DeclarationDescriptor declaration;
   private final TypeCheckingContext value;

   @Override
   @NotNull
   public DeclarationDescriptor getDeclaration() {
      return this.declaration;
   }

   @Override
   @NotNull
   public TypeCheckingContext getValue() {
      return this.value;
   }

   public ValueDescriptorHolder(@NotNull DeclarationDescriptor declaration, @NotNull TypeCheckingContext value, @NotNull AnnotationSet type) {
      super(type);
      this.declaration = declaration;
      this.value = value;
   }
}
