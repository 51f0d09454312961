package unnamed;

/**
 * The queue view of a fused upstream.
 */
public interface FusedQueue<T> extends QueueFuseable<T> {
}
