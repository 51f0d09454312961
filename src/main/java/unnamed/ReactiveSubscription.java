/*
 * Combines IndexedSource with the Reactive Streams Subscription contract and adds no members.
 */
package unnamed;

import org.reactivestreams.Subscription;

public interface ReactiveSubscription<T> extends IndexedSource<T>, Subscription {
}
