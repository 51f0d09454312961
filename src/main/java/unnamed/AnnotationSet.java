/*
 * Lets callers test, look up and iterate a declaration's annotations by fully qualified name.
 */
package unnamed;

import java.util.Iterator;

/** The annotations of a declaration. */
public interface AnnotationSet extends Iterable<AnnotationEntry> {
    boolean isEmpty();

    boolean hasAnnotation(FqName fqName);

    AnnotationEntry findAnnotation(FqName fqName);

    @Override
    Iterator<AnnotationEntry> iterator();
}
