/*
 * Lets a caller ask whether a progression holds no elements.
 */
package unnamed;

public interface Progression {
    boolean isEmpty();
}
