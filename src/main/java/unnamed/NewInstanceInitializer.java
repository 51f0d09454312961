/*
 * Each invoke creates a new inner Instance bound to the stored owner, so every call returns a
 * distinct object.
 */
package unnamed;

final class NewInstanceInitializer extends LambdaBase implements NoArgFunction {

    final InstanceOwner             owner;

    @Override
    public Object invoke() {
        return this.owner.new Instance();
    }

    NewInstanceInitializer(InstanceOwner owner) {
        super(0);
        this.owner = owner;
    }
}
