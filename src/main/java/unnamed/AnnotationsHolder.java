/*
 * Wraps one Annotations value fixed at construction and returns that same instance to
 * HasAnnotations callers.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public class AnnotationsHolder implements HasAnnotations {
    private final Annotations annotations;

    public AnnotationsHolder(@NotNull Annotations annotations) {
        this.annotations = annotations;
    }

    @Override
    @NotNull
    public Annotations getAnnotations() {
        return this.annotations;
    }
}
