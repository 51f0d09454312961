/*
 * Wraps an iterator so each element comes out paired with its zero-based position.
 */
package unnamed;

import java.util.Iterator;

/** Wraps an iterator and pairs each element with its index. */
public final class IndexingIterator<T> implements Iterator<Yr<T>> {
    private final Iterator<T> source;
    private int index;

    public IndexingIterator(Iterator<T> source) {
        this.source = source;
    }

    @Override
    public boolean hasNext() {
        return source.hasNext();
    }

    @Override
    public Yr<T> next() {
        // The increment comes after the read, so the first element gets 0, the next 1, and so on;
        // remove leaves the count unchanged.
        return new Yr<>(index++, source.next());
    }

    @Override
    public void remove() {
        source.remove();
    }
}
