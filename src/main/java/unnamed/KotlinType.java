package unnamed;

import java.util.List;

/** A type: constructor, arguments and annotations. */
public interface KotlinType {
    List<TypeArgument> getArguments();

    Annotations getAnnotations();

    boolean isMarkedNullable();
}
