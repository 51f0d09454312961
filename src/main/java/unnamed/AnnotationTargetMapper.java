package unnamed;

/** Names used when mapping Java annotation targets. */
public final class AnnotationTargetMapper {
    public static final AnnotationTargetMapper INSTANCE = new AnnotationTargetMapper();
    private final Name targetName = Name.identifier("allowedTargets");

    private AnnotationTargetMapper() {
    }

    /** The name of the parameter of the Target annotation. */
    public Name getTargetName() {
        return targetName;
    }
}
