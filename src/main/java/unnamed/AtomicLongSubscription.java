/*
 * Subscription base that inherits an atomic long counter and rejects offer with
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public abstract class AtomicLongSubscription<T> extends AtomicLong implements ReactiveSubscription<T> {

  @Override
  public final boolean offer(T value) {
    throw new UnsupportedOperationException("Should not be called!");
  }
}
