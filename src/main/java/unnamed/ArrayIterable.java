package unnamed;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

/**
 * Iterable over an array that creates a new iterator every time one is requested.
 */
public final class ArrayIterable implements ElementSequence {
    /**
     * The array is held by reference, so later changes to it show up in every new iterator.
     */
    final Object[] elements;

    public ArrayIterable(Object[] elements) {
        this.elements = elements;
    }

    @Override
    @NotNull
    public Iterator iterator() {
        return ArrayIterators.iterator(this.elements);
    }
}
