/*
 * Implemented by anything that can hand out its Annotations.
 */
package unnamed;

public interface HasAnnotations {
    Annotations getAnnotations();
}
