package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Request accounting of the producers: adds to the requested amount, capped at Long.MAX_VALUE.
 */
public final class ProducerUtils {

    private ProducerUtils() {
    }

    /** Returns the amount before the addition. */
    public static long getAndAddRequest(AtomicLong requested, long n) {
        return SubscriptionUtils.add(requested, n);
    }
}
