package unnamed;

import java.util.AbstractQueue;
import java.util.Iterator;

/**
 * Array of a power-of-two size used as a ring; slots are read and written through UnsafeAccess at
 * offsets computed from a running index.
 */
abstract class ArrayQueueBase<E> extends AbstractQueue<E> {
    private static final int BUFFER_PAD = 32;
    private static final long REF_ARRAY_BASE;
    private static final int REF_ELEMENT_SHIFT;

    static {
        final int scale = UnsafeAccess.UNSAFE.arrayIndexScale(Object[].class);
        if (4 == scale) {
            REF_ELEMENT_SHIFT = 2;
        } else if (8 == scale) {
            REF_ELEMENT_SHIFT = 3;
        } else {
            throw new IllegalStateException("Unknown pointer size");
        }
        // Padding at the start keeps the first slots off the array header's cache line.
        REF_ARRAY_BASE = UnsafeAccess.UNSAFE.arrayBaseOffset(Object[].class) + ((long) BUFFER_PAD << REF_ELEMENT_SHIFT);
    }

    protected final long mask;
    protected final E[] buffer;

    @SuppressWarnings("unchecked")
    public ArrayQueueBase(int capacity) {
        int actualCapacity = roundToPowerOfTwo(capacity);
        mask = actualCapacity - 1;
        buffer = (E[]) new Object[actualCapacity + BUFFER_PAD * 2];
    }

    static int roundToPowerOfTwo(int value) {
        return 1 << (32 - Integer.numberOfLeadingZeros(value - 1));
    }

    protected final long calcElementOffset(long index) {
        return REF_ARRAY_BASE + ((index & mask) << REF_ELEMENT_SHIFT);
    }

    /** Plain store of a slot. */
    protected final void spElement(long offset, E e) {
        UnsafeAccess.UNSAFE.putObject(buffer, offset, e);
    }

    /** Ordered store of a slot. */
    protected final void soElement(Object[] buffer, long offset, Object e) {
        UnsafeAccess.UNSAFE.putOrderedObject(buffer, offset, e);
    }

    /** Plain load of a slot. */
    @SuppressWarnings("unchecked")
    protected final E lpElement(long offset) {
        return (E) UnsafeAccess.UNSAFE.getObject(buffer, offset);
    }

    /** Volatile load of a slot. */
    @SuppressWarnings("unchecked")
    protected final E lvElement(Object[] buffer, long offset) {
        return (E) UnsafeAccess.UNSAFE.getObjectVolatile(buffer, offset);
    }

    @Override
    public Iterator<E> iterator() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void clear() {
        while (poll() != null || !isEmpty()) {
            // drain
        }
    }
}
