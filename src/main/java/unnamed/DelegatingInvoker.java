/*
 * Adapts a ValueSource to the no-argument function interface: each invoke forwards to computeValue
 * and returns its result.
 */
package unnamed;

final class DelegatingInvoker extends LambdaBase implements NoArgFunction {
   final ValueSource owner;

   @Override
   public Object invoke() {
      return this.owner.computeValue();
   }

   DelegatingInvoker(ValueSource owner) {
      super(0);
      this.owner = owner;
   }
}
