/*
 * No-argument function that returns an iterator over the stored array on each call.
 */
package unnamed;

final class ArrayInvokable extends LambdaBase implements NoArgFunction {
   final Object[] values;

   @Override
   public Object invoke() {
      return ArrayIterators.iterator(this.values);
   }

   ArrayInvokable(Object[] values) {
      super(0);
      this.values = values;
   }
}
