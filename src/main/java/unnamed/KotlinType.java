package unnamed;

import java.util.List;

/** A type: constructor, arguments and annotations. */
public interface KotlinType {
    List<TypeArgument> getArguments();

    AnnotationsHolder2 getAnnotations();

    boolean isMarkedNullable();
}
