package unnamed;

/**
 * An upstream's disposable that is also its queue, for operators that fuse.
 */
public interface QueueSubscription<T> extends FusedQueue<T>, Disposable2 {
}
