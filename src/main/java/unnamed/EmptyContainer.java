package unnamed;

/** The container of declarations that belong to no class (e.g. lambdas). */
public final class EmptyContainer implements DeclarationContainer {
    public static final EmptyContainer INSTANCE = new EmptyContainer();

    private EmptyContainer() {
    }

    @Override
    public Class<?> getJClass() {
        throw new IllegalStateException("Introspecting local functions, lambdas, anonymous functions and local variables is not yet fully supported");
    }
}
