package unnamed;

import java.util.Iterator;

/**
 * The iterator behind Stream.from: walks the given iterable (removal not supported).
 */
final class BitmapLoadTask<T> implements Iterator<T> {

    private final Iterator<? extends T> source;

    BitmapLoadTask(Iterable<? extends T> iterable) {
        this.source = iterable.iterator();
    }

    @Override
    public boolean hasNext() {
        return source.hasNext();
    }

    @Override
    public T next() {
        return source.next();
    }
}
