/*
 * Zero-argument function that returns the owner's value parameter at the stored index, checks it
 * for null and casts it to ValueParameterDescriptor.
 */
package unnamed;

final class ValueParameterLazy extends LambdaBase implements NoArgFunction {
  final CallableDescriptor owner;
  final int index;

  @Override
  public Object invoke() {
    Object parameter = this.owner.getValueParameters().get(this.index);
    Intrinsics.checkExpressionValueIsNotNull(parameter, "descriptor.valueParameters[i]");
    return (ValueParameterDescriptor)parameter;
  }

  ValueParameterLazy(CallableDescriptor owner, int index) {
    super(0);
    this.owner = owner;
    this.index = index;
  }
}
