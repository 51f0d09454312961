/*
 * SimpleQueue subtype that redeclares poll to return T.
 */
package unnamed;

public interface PollableQueue<T> extends SimpleQueue<T> {
    @Override
    T poll();
}
