/*
 * Deferred action that never returns a value: invoking it always throws
 * OperationNotImplementedError with a message naming the descriptor of the provider's owner.
 */
package unnamed;

final class TypeParameterUnsupported extends LambdaBase implements NoArgFunction {
    final UpperBoundsProvider upperBoundsProvider;

    TypeParameterUnsupported(UpperBoundsProvider upperBoundsProvider) {
        super(0);
        this.upperBoundsProvider = upperBoundsProvider;
    }

    @Override
    public Object invoke() {
        String msg = (new StringBuilder()).append("Java type is not yet supported for type parameters: ").append(upperBoundsProvider.owner.getDescriptor()).toString();
        throw new OperationNotImplementedError((new StringBuilder()).append("An operation is not implemented: ").append(msg).toString());
    }
}
