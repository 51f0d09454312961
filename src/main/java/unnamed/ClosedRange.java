/*
 * A range with a start value that can report being empty.
 */
package unnamed;

public interface ClosedRange<T extends Comparable<T>> {
    T getStart();

    boolean isEmpty();
}
