/*
 * Minimal queue contract in which poll, unlike offer, may throw a checked exception.
 */
package unnamed;

public interface SimpleQueue<T> {
    boolean offer(T value);

    T poll() throws Exception;

    boolean isEmpty();

    void clear();
}
