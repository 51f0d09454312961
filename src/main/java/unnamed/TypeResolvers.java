package unnamed;

/**
 * Type resolvers made by TypeResolverFactory.
 */
final class TypeResolvers {
    private TypeResolvers() {
    }

    /** Resolves a required type from the provided one; parent may be null. */
    static final class Resolver {
        final RequiredValue required;
        final ProvidedValue provided;
        final Object parent;

        Resolver(RequiredValue required, ProvidedValue provided, Object parent) {
            this.required = required;
            this.provided = provided;
            this.parent = parent;
        }
    }
}
