package unnamed;

/**
 * The subscriber an operator subscribes to its upstream with.
 */
public interface UpstreamSubscriber<T> extends RxSubscriber<T> {
}
