/*
 * Converter from a module to the type of the target parameter of the built-in annotation class
 * named by BuiltInNames, looked up by the name AnnotationTargetMapper gives. When that parameter
 * or its type is null, an error type labelled as an AnnotationTarget array is returned instead.
 */
package unnamed;

final class AnnotationTargetArrayType extends LambdaBase implements Converter {
   public static final AnnotationTargetArrayType INSTANCE = new AnnotationTargetArrayType();

   @Override
   public Object transform(Object o) {
      ModuleContext module = (ModuleContext) o;
      KotlinChecks.checkParameterNotNull(module, "module");
      Descriptor parameter = AnnotationParameters.findParameterByName(AnnotationTargetMapper.INSTANCE.getTargetName(), module.getBuiltIns().getClassByFqName(BuiltInNames.FQ_NAMES.target));
      KotlinType type;
      if (parameter != null) {
         type = parameter.getType();
         if (type != null) {
            return type;
         }
      }

      type = ErrorTypes.createErrorType("Error: AnnotationTarget[]");
      KotlinChecks.checkExpressionNotNull(type, "ErrorUtils.createErrorTy\u2026ror: AnnotationTarget[]\")");
      return type;
   }

   AnnotationTargetArrayType() {
      super(1);
   }
}
