package unnamed;

/** An annotation use. */
public interface AnnotationEntry {
    FqName getFqName();
}
