package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The iterator behind Stream.of: walks the given array in order (removal not supported).
 */
final class BitmapLoadWithOptionsTask<T> implements Iterator<T> {

    private final T[] items;
    private int index;

    BitmapLoadWithOptionsTask(T[] items) {
        this.items = items;
    }

    @Override
    public boolean hasNext() {
        return index < items.length;
    }

    @Override
    public T next() {
        if (index >= items.length) {
            throw new NoSuchElementException();
        }
        return items[index++];
    }
}
