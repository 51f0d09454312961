package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Unbounded queue of one producer thread and one consumer thread; the capacity is only a hint.
 */
public final class SpscLinkedArrayQueue<T> implements SimpleQueue<T> {
    private final ConcurrentLinkedQueue<T> queue = new ConcurrentLinkedQueue<T>();

    public SpscLinkedArrayQueue(int capacityHint) {
        ObjectHelper.verifyPositive(capacityHint, "capacityHint");
    }

    @Override
    public boolean offer(T value) {
        if (value == null) {
            throw new NullPointerException("Null is not a valid element");
        }
        return queue.offer(value);
    }

    @Override
    public T poll() {
        return queue.poll();
    }

    @Override
    public boolean isEmpty() {
        return queue.isEmpty();
    }

    @Override
    public void clear() {
        queue.clear();
    }
}
