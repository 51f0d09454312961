/*
 * checkUpstream rejects a null subscription or a second one, cancelling the second; validate
 * rejects requests below one. Both report through RxPlugins.
 */
package unnamed;

import org.reactivestreams.Subscription;

/**
 * onSubscribe and request checks.
 */
public final class SubscriptionValidator {

    private SubscriptionValidator() {
    }

    public static boolean checkUpstream(Subscription current, Subscription next) {
        return SubscriptionUtils.validate(current, next);
    }

    public static boolean validate(long n) {
        return SubscriptionUtils.validate(n);
    }
}
