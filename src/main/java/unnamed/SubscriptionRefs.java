/*
 * Thin forwards to SubscriptionUtils that share its CANCELLED marker, so fields set here compare
 * against the same terminal value.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscription;

/**
 * Subscription-field operations used by the callback subscriber.
 */
public final class SubscriptionRefs {

    public static final Subscription CANCELLED = SubscriptionUtils.CANCELLED;

    private SubscriptionRefs() {
    }

    public static boolean setOnce(AtomicReference<Subscription> field, Subscription s) {
        return SubscriptionUtils.setOnce(field, s);
    }

    /**
     * True only for the call that first swaps CANCELLED in; the subscription it replaced, if any,
     * is cancelled.
     */
    public static boolean cancelRef(AtomicReference<Subscription> field) {
        return SubscriptionUtils.cancel(field);
    }
}
