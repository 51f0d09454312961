/*
 * Converter that fills a function signature builder passed in as its receiver. It declares two
 * parameters and a return type, each of the stored target type with a qualifier from
 * QualifierPresets, then returns the unit value.
 */
package unnamed;

final class AnnotationAddingCallback extends LambdaBase implements Converter {
   final String $target;

   @Override
   public Object transform(Object o) {
      EnhancementBuilder.ClassBuilder.FunctionBuilder builder = (EnhancementBuilder.ClassBuilder.FunctionBuilder) o;
      KotlinChecks.checkParameterNotNull(builder, "receiver$0");
      builder.parameter(this.$target, QualifierPresets.qualifier());
      builder.parameter(this.$target, QualifierPresets.qualifier());
      builder.returns(this.$target, QualifierPresets.qualifier());
      return UnitValue.INSTANCE;
   }

   /**
    * Only the target argument is kept; all the other type names are accepted and ignored.
    */
   AnnotationAddingCallback(SignatureBuilder builder, String ownerType, String objectType, String stringType, String fieldType, String returnType, String target, String receiverType, String elementType, String resultType) {
      super(1);
      this.$target = target;
   }
}
