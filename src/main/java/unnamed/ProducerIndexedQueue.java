/*
 * Adds a producerIndex field whose memory offset is found once per class load, by name, for direct
 * access through UnsafeAccess.
 */
package unnamed;

abstract class ProducerIndexedQueue<E> extends IndexedQueueBase<E> {
    protected static final long PRODUCER_INDEX_OFFSET = UnsafeAccess.objectFieldOffset(ProducerIndexedQueue.class, "producerIndex");
    protected long producerIndex;

    public ProducerIndexedQueue(int capacity) {
        super(capacity);
    }
}
