/*
 * Lazily builds a ReflectedType from the owner descriptor's return type, together with a
 * ContinuationReturnType provider that keeps a reference back to this lambda.
 */
package unnamed;

final class TypeLambda extends LambdaBase implements NoArgFunction {
   final ReflectedCallable owner;

   @Override
   public Object invoke() {
      Object properties = ReflectedType.PROPERTIES;
      KotlinType returnType = this.owner.getDescriptor().getReturnType();
      // A missing return type never yields a result: the method ends by throwing instead of
      // building a type.
      if (returnType == null) {
         Intrinsics.FA();
         throw null;
      } else {
         Intrinsics.e(returnType, "descriptor.returnType!!");
         final ContinuationReturnType returnTypeProvider = new ContinuationReturnType(this);
         return new ReflectedType(returnType, returnTypeProvider);
      }
   }

   TypeLambda(ReflectedCallable owner) {
      super(0);
      this.owner = owner;
   }
}
