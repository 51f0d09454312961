package unnamed;

/**
 * Deferred computation that, on each invoke, passes the owner's source to PropertyValues.compute.
 */
final class PropertyValueLambda extends LambdaBase implements NoArgFunction {
    final PropertyOwner owner;

    @Override
    public Object invoke() {
        return PropertyValues.compute(PropertyOwner.getSource(owner));
    }

    PropertyValueLambda(PropertyOwner owner) {
        super(0);
        this.owner = owner;
    }
}
