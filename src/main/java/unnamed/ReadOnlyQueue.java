package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A support implementation that throws UnsupportedOperationException for offer().
 * @param <T> the value type
 */
public abstract class ReadOnlyQueue<T> extends AtomicInteger implements ReactiveSubscription<T> {

    /**
     * Final, so no subclass can make offer accept elements.
     */
    @Override
    public final boolean offer(T e) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
