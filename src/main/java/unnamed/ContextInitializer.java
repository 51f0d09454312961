/*
 * Zero-argument function whose invoke passes outer.this$0's Java class to ReflectClass.create and
 * returns the result.
 */
package unnamed;

final class ContextInitializer extends LambdaBase implements NoArgFunction {
   final PackageImpl.Data outer;

   ContextInitializer(PackageImpl.Data outer) {
      super(0);
      this.outer = outer;
   }

   @Override
   public Object invoke() {
      return ReflectClass.create(outer.this$0.getJClass());
   }
}
