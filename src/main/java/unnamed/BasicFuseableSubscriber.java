package unnamed;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Base of the back-pressured operators' subscribers that can fuse with a queue upstream.
 * UGa is the downstream, VGa the upstream's queue view (if it offers one), WGa the done flag and
 * XGa the fusion mode established with the upstream.
 */
public abstract class BasicFuseableSubscriber<T, R> implements RxSubscriber<T>, QueueSubscription<R>, Subscription {

    protected final Subscriber<? super R> UGa;

    protected Subscription upstream;

    protected QueueSubscription<T> VGa;

    protected boolean WGa;

    protected int XGa;

    public BasicFuseableSubscriber(Subscriber<? super R> downstream) {
        this.UGa = downstream;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onSubscribe(Subscription s) {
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

    /** Cancels the upstream and ends with the error. */
    protected final void j(Throwable t) {
        ExceptionHelper.throwIfFatal(t);
        upstream.cancel();
        onError(t);
    }

    /** Passes a fusion request on to the upstream queue unless it asks for a boundary. */
    protected final int uc(int mode) {
        QueueSubscription<T> qs = VGa;
        if (qs != null && (mode & QueueFuseable.BOUNDARY) == 0) {
            int m = qs.requestFusion(mode);
            if (m != QueueFuseable.NONE) {
                XGa = m;
            }
            return m;
        }
        return QueueFuseable.NONE;
    }

    /** The fusion request of the downstream. */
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
