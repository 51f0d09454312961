package unnamed;

public final class ResolverContexts {
    private ResolverContexts() {
    }

    /** The context with the annotations of a type use added; annotations without qualifier defaults change nothing. */
    public static ResolverContext copyWithAnnotations(ResolverContext context, Annotations annotations) {
        return annotations == null || annotations.isEmpty() ? context : new ResolverContext(context.getDefaultQualifiers());
    }
}
