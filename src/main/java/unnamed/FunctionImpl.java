/*
 * Pairs a declaration container with a callable descriptor. getName reads the descriptor's name,
 * and toString prefixes it with fun, so a function named foo prints as "fun foo".
 */
package unnamed;

/** A reflected function backed by its descriptor. */
public class FunctionImpl implements ReflectedFunction<Object> {
    private final DeclarationContainer container;
    private final CallableDescriptor descriptor;

    public FunctionImpl(DeclarationContainer container, CallableDescriptor descriptor) {
        this.container = container;
        this.descriptor = descriptor;
    }

    public DeclarationContainer getContainer() {
        return container;
    }

    public CallableDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public String getName() {
        return descriptor.getName().asString();
    }

    @Override
    public String toString() {
        return "fun " + getName();
    }
}
