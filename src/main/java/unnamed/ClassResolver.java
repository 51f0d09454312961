package unnamed;

/** Resolves class metadata; the result pairs the data with the annotations it is resolved under. */
public final class ClassResolver {
    private ClassResolver() {
    }

    public static ValuePair<ClassData, Annotations> resolve(ClassData classData, Annotations annotations) {
        return new ValuePair<>(classData, annotations);
    }
}
