/*
 * Static helpers that cannot be instantiated; each passes an AtomicLong request counter and n
 * straight to SubscriptionUtils and returns its result.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Request accounting of the back-pressured operators.
 */
public final class Utils {

    private Utils() {
    }

    public static long add(AtomicLong requested, long n) {
        return SubscriptionUtils.add(requested, n);
    }

    public static long produced(AtomicLong requested, long n) {
        return SubscriptionUtils.produced(requested, n);
    }
}
