package unnamed;

/**
 * A subscriber that tells whether it consumed an item: Z(t) returns false when the item was
 * dropped, so the upstream need not count it against the request.
 */
public interface ConditionalSubscriber<T> extends RxSubscriber<T> {
    boolean Z(T t);
}
