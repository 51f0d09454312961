package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Returns the same annotations object given to the constructor, with no copy.
 */
public class AnnotationsHolder implements HasAnnotations {
    private final AnnotationsHolder2 annotations;

    public AnnotationsHolder(@NotNull AnnotationsHolder2 annotations) {
        this.annotations = annotations;
    }

    @Override
    @NotNull
    public AnnotationsHolder2 getAnnotations() {
        return this.annotations;
    }
}
