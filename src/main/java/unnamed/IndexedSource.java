/*
 * A queue that can also translate an index through mapIndex.
 */
package unnamed;

public interface IndexedSource<T> extends SimpleQueue<T> {
    int mapIndex(int i);
}
