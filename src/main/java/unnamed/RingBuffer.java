/*
 * An abstract queue base over an AtomicReferenceArray sized by roundToPowerOfTwo(capacity). The
 * mask is that size minus one, so a size of 16 gives a mask of 15.
 */
package unnamed;

import java.util.AbstractQueue;
import java.util.concurrent.atomic.AtomicReferenceArray;

abstract class RingBuffer<E> extends AbstractQueue<E> {

    protected final int mask;
    protected final AtomicReferenceArray<E> buffer;

    public RingBuffer(int capacity) {
        int actualCapacity = ActivityChecks.roundToPowerOfTwo(capacity);
        mask = actualCapacity - 1;
        buffer = new AtomicReferenceArray<>(actualCapacity);
    }

}
