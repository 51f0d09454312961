/*
 * Sits between an upstream Subscription and a ConditionalSubscriber, passing requests and cancels
 * up and terminal events down, with a done flag so only the first terminal event reaches the
 * downstream. Subclasses answer fusion requests in P, using uc to forward a request to the
 * upstream's queue view.
 */
package unnamed;

import org.reactivestreams.Subscription;

/**
 * Like BasicFuseableSubscriber, for a downstream that reports per item whether it consumed it (ConditionalSubscriber).
 */
public abstract class BasicFuseableConditionalSubscriber<T, R> implements ConditionalSubscriber<T>, QueueSubscription<R>, Subscription {

    /**
     * The downstream; in onSubscribe it receives this object, not the upstream.
     */
    protected final ConditionalSubscriber<? super R> UGa;

    protected Subscription upstream;

    protected QueueSubscription<T> VGa;

    /**
     * Done flag, set by the first onError or onComplete.
     */
    protected boolean WGa;

    protected int XGa;

    public BasicFuseableConditionalSubscriber(ConditionalSubscriber<? super R> downstream) {
        this.UGa = downstream;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onSubscribe(Subscription s) {
        // The upstream is kept only when validate accepts it; the queue view is taken only if the
        // upstream offers one.
        if (SubscriptionUtils.validate(this.upstream, s)) {
            this.upstream = s;
            if (s instanceof QueueSubscription) {
                this.VGa = (QueueSubscription<T>) s;
            }
            UGa.onSubscribe(this);
        }
    }

    @Override
    public void onError(Throwable t) {
        // An error after termination goes to the global handler instead of the downstream.
        if (WGa) {
            RxPlugins.onError(t);
            return;
        }
        WGa = true;
        UGa.onError(t);
    }

    @Override
    public void onComplete() {
        if (WGa) {
            return;
        }
        WGa = true;
        UGa.onComplete();
    }

    protected final void j(Throwable t) {
        ExceptionHelper.throwIfFatal(t);
        upstream.cancel();
        onError(t);
    }

    protected final int uc(int mode) {
        QueueSubscription<T> qs = VGa;
        // A request with the BOUNDARY bit, or with no upstream queue, gets NONE without asking the
        // upstream; XGa changes only when the upstream grants a mode other than NONE.
        if (qs != null && (mode & QueueFuseable.BOUNDARY) == 0) {
            int m = qs.requestFusion(mode);
            if (m != QueueFuseable.NONE) {
                XGa = m;
            }
            return m;
        }
        return QueueFuseable.NONE;
    }

    public abstract int P(int mode);

    @Override
    public final int requestFusion(int mode) {
        return P(mode);
    }

    @Override
    public void request(long n) {
        upstream.request(n);
    }

    @Override
    public void cancel() {
        upstream.cancel();
    }

    @Override
    public void dispose() {
        cancel();
    }

    @Override
    public boolean isEmpty() {
        return VGa.isEmpty();
    }

    @Override
    public void clear() {
        VGa.clear();
    }

    @Override
    public final boolean offer(R e) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
