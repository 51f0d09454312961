/*
 * Keeps the arity, also passed to LambdaBase, and leaves name, owner and signature to subclasses.
 * toString uses only the name, for example "function foo (Kotlin reflection is not available)".
 */
package unnamed;

/** A reference to a function: name, owner and JVM signature. */
public abstract class FunctionReference extends LambdaBase<Object> {
    private final int arity;

    public FunctionReference(int arity) {
        super(arity);
        this.arity = arity;
    }

    public int getArity() {
        return arity;
    }

    public abstract String getName();

    public abstract KDeclarationContainer getOwner();

    public abstract String getSignature();

    @Override
    public String toString() {
        return "function " + getName() + " (Kotlin reflection is not available)";
    }
}
