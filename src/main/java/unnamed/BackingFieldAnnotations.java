/*
 * Annotation holder for a field declaration: the annotations go to the AnnotationsHolder
 * superclass, and both arguments are passed to Intrinsics.f with their parameter names.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class BackingFieldAnnotations extends AnnotationsHolder implements FieldDeclaration {

    public BackingFieldAnnotations(@NotNull Annotations annotations,
                            @NotNull PropertyDeclaration correspondingProperty) {
        super(annotations);
        Intrinsics.f(annotations, "annotations");
        Intrinsics.f(correspondingProperty, "correspondingProperty");
    }
}
