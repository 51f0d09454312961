package unnamed;

/**
 * Base observer that passes fusion requests through to an upstream QueueSubscription. Downstream
 * sees this object as its queue.
 */
public abstract class BasicFuseableObserver<T, R> implements Observer<T>, QueueSubscription<R> {

    /** The downstream subscriber. */
    protected final Observer<? super R> downstream;

    /** The upstream's QueueSubscription if not null. */
    protected QueueSubscription<T> upstreamQueue;

    /** The upstream's Subscription. */
    protected Disposable2 upstream;

    /** Flag indicating no further onXXX event should be accepted. */
    protected boolean done;

    /** Holds the established fusion mode of the upstream. */
    protected int fusionMode;

    /**
     * Construct a BasicFuseableObserver by wrapping the given actual Observer.
     * @param downstream the Observer to wrap, not null (not verified)
     */
    public BasicFuseableObserver(Observer<? super R> downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void onSubscribe(Disposable2 d) {
        // The subscription is stored only if validate accepts it against the current upstream.
        if (DisposableHelper.validate(this.upstream, d)) {
            this.upstream = d;
            if (d instanceof QueueSubscription) {
                @SuppressWarnings("unchecked")
                QueueSubscription<T> qs = (QueueSubscription<T>)d;
                this.upstreamQueue = qs;
            }
            // upstream and upstreamQueue are set before downstream sees this object, so downstream
            // can request fusion right away.
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onError(Throwable t) {
        // A late error goes to RxPlugins, so downstream gets at most one terminal event.
        if (done) {
            RxPlugins.onError(t);
            return;
        }
        done = true;
        downstream.onError(t);
    }
    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        done = true;
        downstream.onComplete();
    }

    /**
     * Call this method to terminate the upstream and signal an onError with the
     * specified Throwable.
     * @param t the Throwable to signal, not null (not verified)
     */
    protected final void fail(Throwable t) {
        // Fatal errors are rethrown before upstream is disposed.
        ActivityChecks.throwIfFatal(t);
        upstream.dispose();
        if (done) {
            RxPlugins.onError(t);
        } else {
            done = true;
            downstream.onError(t);
        }
    }

    /**
     * If the upstream is a QueueSubscription, requests a fusion mode from it.
     * @param mode the mode to request, see the QueueSubscription constants
     * @return the established fusion mode or 0 if the upstream didn't support it
     */
    protected final int transitiveBoundaryFusion(int mode) {
        QueueFuseable qs = upstreamQueue;
        if (qs != null) {
            // If mode has bit 4 set, no fusion is requested and 0 is returned.
            if ((mode & 4) == 0) {
                int m = qs.requestFusion(mode);
                // fusionMode changes only when upstream accepted some mode.
                if (m != 0) {
                    fusionMode = m;
                }
                return m;
            }
        }
        return 0;
    }

    @Override
    public final boolean offer(R value) {
        // This queue view is consume-only; items enter through upstream.
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public void clear() {
        // Requires that upstream was a QueueSubscription; upstreamQueue is null otherwise.
        upstreamQueue.clear();
    }

    @Override
    public void dispose() {
        upstream.dispose();
    }

    @Override
    public boolean isEmpty() {
        return upstreamQueue.isEmpty();
    }
}
