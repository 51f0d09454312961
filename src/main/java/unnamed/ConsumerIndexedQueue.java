package unnamed;

/**
 * Adds the consumer index, read and written through its field offset.
 */
abstract class ConsumerIndexedQueue<E> extends ProducerIndexedQueue<E> {
    protected static final long CONSUMER_INDEX_OFFSET = UnsafeAccess.objectFieldOffset(ConsumerIndexedQueue.class, "consumerIndex");
    protected long consumerIndex;

    public ConsumerIndexedQueue(int capacity) {
        super(capacity);
    }
}
