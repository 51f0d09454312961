package unnamed;

public interface HasAnnotations {
    AnnotationsHolder2 getAnnotations();
}
