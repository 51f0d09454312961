package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of the fusable operators whose own counter is an AtomicInteger.
 */
public abstract class BasicQueueSubscription<T> extends AtomicInteger implements QueueSubscription<T> {

    @Override
    public final boolean offer(T e) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
