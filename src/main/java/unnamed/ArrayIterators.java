/*
 * Walks an array from first to last element through a plain Iterator.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayIterators {
    private ArrayIterators() {
    }

    public static <T> Iterator<T> iterator(final T[] array) {
        return new Iterator<T>() {
            // Index of the next element; it only grows, so once it reaches the array length
            // hasNext stays false.
            private int index;

            @Override
            public boolean hasNext() {
                return index < array.length;
            }

            @Override
            public T next() {
                // Past the end, next throws NoSuchElementException, as Iterator requires, instead
                // of an array index error.
                if (index >= array.length) {
                    throw new NoSuchElementException();
                }
                return array[index++];
            }
        };
    }
}
