package unnamed;

/** The Java type of an upper bound: not supported for type parameters (see TypeParameterUnsupported). */
final class UpperBoundSupplier implements NoArgFunction<Object> {
    private final UpperBoundsProvider provider;

    UpperBoundSupplier(UpperBoundsProvider provider) {
        this.provider = provider;
    }

    @Override
    public Object invoke() {
        return new TypeParameterUnsupported(provider).invoke();
    }
}
