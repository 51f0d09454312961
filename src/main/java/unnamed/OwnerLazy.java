/*
 * Zero-argument function that, when invoked, returns whatever the owner's computeValue produces.
 */
package unnamed;

final class OwnerLazy extends LambdaBase implements NoArgFunction {
   final LazyValueOwner owner;

   OwnerLazy(LazyValueOwner owner) {
      super(0);
      this.owner = owner;
   }

   public final Object invoke() {
      return this.owner.computeValue();
   }
}
