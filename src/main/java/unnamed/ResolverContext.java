package unnamed;

/** Context of Java type resolution: default qualifiers in force. */
public class ResolverContext {
    private final QualifiersByElementType defaultQualifiers;

    public ResolverContext(QualifiersByElementType defaultQualifiers) {
        this.defaultQualifiers = defaultQualifiers;
    }

    public QualifiersByElementType getDefaultQualifiers() {
        return defaultQualifiers;
    }
}
