package unnamed;

/**
 * The subscriber an operator subscribes to its upstream with.
 */
public interface SourceSubscriber<T> extends RxSubscriber<T> {
}
