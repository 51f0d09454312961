package unnamed;

/**
 * Level of the queue chain between the bounded array and the producer index.
 */
abstract class IndexedQueueBase<E> extends BoundedQueueBase<E> {
    public IndexedQueueBase(int capacity) {
        super(capacity);
    }
}
