/*
 * Array-backed queue whose producer and consumer indices are read with volatile loads and written
 * with ordered stores through Unsafe. offer and poll each read their own index plainly and advance
 * it with no compare-and-set, so the code relies on one thread offering and one thread polling. A
 * slot is free exactly when it holds null: offer fills a slot and then publishes the producer
 * index, while poll clears it and then publishes the consumer index.
 */
package unnamed;

public final class SpscArrayQueue extends ConsumerIndexedQueue {
    private void setConsumerIndex(long index) {
        UnsafeAccess.UNSAFE.putOrderedLong(this, CONSUMER_INDEX_OFFSET, index);
    }

    private long getProducerIndex() {
        return UnsafeAccess.UNSAFE.getLongVolatile(this, PRODUCER_INDEX_OFFSET);
    }

    private long getConsumerIndex() {
        return UnsafeAccess.UNSAFE.getLongVolatile(this, CONSUMER_INDEX_OFFSET);
    }

    private void setProducerIndex(long value) {
        UnsafeAccess.UNSAFE.putOrderedLong(this, PRODUCER_INDEX_OFFSET, value);
    }

    @Override
    public boolean isEmpty() {
        return getProducerIndex() == getConsumerIndex();
    }

    @Override
    public boolean offer(Object value) {
        if (value == null) {
            throw new NullPointerException("null elements not allowed");
        }

        Object[] localBuffer = buffer;

        long localProducerIndex;
        long bufferOffset = calcElementOffset(localProducerIndex = producerIndex);

        // A non-null slot means the consumer has not freed it yet, so the queue is full and
        // nothing is written.
        if (lvElement(localBuffer, bufferOffset) != null) {
            return false;
        } else {
            // The element is stored before the index moves, so the index never runs ahead of the
            // slot contents.
            soElement(localBuffer, bufferOffset, value);
            setProducerIndex(localProducerIndex + 1L);
            return true;
        }
    }

    @Override
    public Object peek() {
        return lpElement(calcElementOffset(consumerIndex));
    }

    @Override
    public Object poll() {
        long localConsumerIndex = consumerIndex;
        long elementOffset = calcElementOffset(localConsumerIndex);

        Object[] localBuffer = buffer;
        Object consumerElement = lvElement(localBuffer, elementOffset);

        // An empty slot means no element; since null cannot be offered, a null return is
        // unambiguous.
        if (consumerElement == null) {
            return null;
        } else {
            soElement(localBuffer, elementOffset, null);
            setConsumerIndex(localConsumerIndex + 1L);
            return consumerElement;
        }
    }

    @Override
    public int size() {
        long currentConsumerIndexBefore = getConsumerIndex();

        // Retries until the consumer index reads the same before and after the producer index is
        // read; for example 5, 8, 5 gives a size of 3, while 5, 8, 6 retries.
        while(true) {
            long currentProducerIndex = getProducerIndex();
            long currentConsumerIndexAfter = getConsumerIndex();

            if (currentConsumerIndexBefore == currentConsumerIndexAfter) {
                return (int) (currentProducerIndex - currentConsumerIndexAfter);
            }

            currentConsumerIndexBefore = currentConsumerIndexAfter;
        }
    }

    public SpscArrayQueue(int capacity) {
        super(capacity);
    }
}
