/*
 * Walks an arithmetic progression of ints from first towards last by step, and stops on the
 * element equal to last. All of its state is set up in the constructor.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IntProgressionIterator implements Iterator<Integer> {
    private final int step;
    private final int finalElement;
    private boolean hasNext;
    private int next;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.finalElement = last;
        // The range is non-empty only when last lies in the direction of step: (1, 7, 3) yields 1,
        // 4, 7, while (5, 1, 1) is empty.
        this.hasNext = step > 0 ? first <= last : first >= last;
        // For an empty range, next is set to last, so a call to next() meets the final-element
        // check with hasNext false and throws NoSuchElementException.
        this.next = hasNext ? first : last;
    }

    @Override
    public boolean hasNext() {
        return hasNext;
    }

    @Override
    public Integer next() {
        int value = next;
        // The walk ends only on an exact match with last, so last must be first plus a whole
        // number of steps.
        if (value == finalElement) {
            if (!hasNext) {
                throw new NoSuchElementException();
            }
            hasNext = false;
        } else {
            next += step;
        }
        return value;
    }
}
