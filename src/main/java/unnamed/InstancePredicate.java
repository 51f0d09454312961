/*
 * Shared, stateless one-argument converter that casts its input to the descriptor type and
 * returns, as a Boolean, whether it is a FilteredDescriptor.
 */
package unnamed;

final class InstancePredicate extends LambdaBase implements Converter  {
   public static final InstancePredicate INSTANCE = new InstancePredicate();


   @Override
   public Object transform(Object value) {
      ux descriptor = (ux)value;
      Intrinsics.f(descriptor, "it");
      return descriptor instanceof FilteredDescriptor;
   }

   InstancePredicate() {
      super(1);
   }
}
