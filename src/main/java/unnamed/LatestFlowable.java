/*
 * Flowable operator that requests everything from upstream but keeps only the newest item, handing
 * it downstream once downstream has demand; unread items are overwritten. LatestSubscriber is both
 * the upstream subscriber and the downstream subscription. Its drain loop, guarded by the
 * inherited AtomicInteger as a work-in-progress counter, is the single place that emits items and
 * terminal signals.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class LatestFlowable<T> extends AbstractSourceOperator<T, T> {

  public LatestFlowable(PublisherSource<T> source) {
    super(source);
  }

  @Override
  protected void subscribeActual(Subscriber<? super T> s) {
    source.subscribe(new LatestSubscriber<T>(s));
  }

  static final class LatestSubscriber<T>
  extends AtomicInteger
  implements UpstreamSubscriber<T>, Subscription {

    final Subscriber<? super T> downstream;

    final AtomicLong requested;

    /**
     * Holds at most one pending item; a null value means nothing is pending.
     */
    final AtomicReference<T> latest;

    volatile boolean done;
    /**
     * Written before the volatile done flag, so a drain that reads done as true also sees the
     * error.
     */
    Throwable error;

    volatile boolean cancelled;

    Subscription s;

    LatestSubscriber(Subscriber<? super T> downstream) {
      this.downstream = downstream;
      this.requested = new AtomicLong();
      this.latest = new AtomicReference<T>();
    }

    @Override
    public void onSubscribe(Subscription s) {
      if (SubscriptionChecks.validateSubscription(this.s, s)) {
        this.s = s;

        downstream.onSubscribe(this);

        // Upstream is unbounded; demand is enforced by dropping all but the latest value.
        s.request(Long.MAX_VALUE);
      }
    }

    @Override
    public void onNext(T t) {
      latest.lazySet(t);
      drain();
    }

    @Override
    public void onError(Throwable t) {
      error = t;
      done = true;
      drain();
    }

    @Override
    public void onComplete() {
      done = true;
      drain();
    }

    @Override
    public void request(long n) {
      if (SubscriptionChecks.validate(n)) {
        Utils.add(requested, n);
        drain();
      }
    }

    @Override
    public void cancel() {
      if (!cancelled) {
        cancelled = true;

        s.cancel();

        // The item is cleared here only if no drain is running; a running drain sees cancelled and
        // clears it itself.
        if (getAndIncrement() == 0) {
          latest.lazySet(null);
        }
      }
    }

    void drain() {
      // Only the caller that moves the counter up from zero runs the loop; other callers just
      // record missed work.
      if (getAndIncrement() != 0) {
        return;
      }

      int missed = 1;

      final Subscriber<? super T> a = downstream;
      final AtomicLong r = requested;
      final AtomicReference<T> q = latest;

      for (;;) {

        long e = 0L;

        while (e != r.get()) {
          boolean d = done;
          T v = q.getAndSet(null);
          boolean empty = v == null;

          if (checkTerminated(d, empty, a, q)) {
            return;
          }

          if (empty) {
            break;
          }

          a.onNext(v);

          e++;
        }

        // When demand is used up, termination is still checked, so completion does not wait for a
        // new request.
        if (e == r.get()) {
          boolean d = done;
          boolean empty = q.get() == null;

          if (checkTerminated(d, empty, a, q)) {
            return;
          }
        }

        if (e != 0) {
          Utils.produced(r, e);
        }

        // Removes the work handled in this pass; a nonzero result means more signals arrived
        // meanwhile, so the loop runs again.
        missed = addAndGet(-missed);
        if (missed == 0) {
          break;
        }
      }
    }

    boolean checkTerminated(boolean d, boolean empty, Subscriber<?> a, AtomicReference<T> q) {
      if (cancelled) {
        q.lazySet(null);
        return true;
      }

      // An error is delivered at once even if an item is pending, while completion waits until the
      // pending item has been emitted.
      if (d) {
        Throwable e = error;
        if (e != null) {
          q.lazySet(null);
          a.onError(e);
          return true;
        } else
          if (empty) {
            a.onComplete();
            return true;
          }
      }

      return false;
    }
  }
}
