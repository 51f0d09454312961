package unnamed;

import org.reactivestreams.Subscriber;

/**
 * A Subscriber that follows the reactive-streams rules relaxed for in-process use.
 */
public interface RxSubscriber<T> extends Subscriber<T> {
}
