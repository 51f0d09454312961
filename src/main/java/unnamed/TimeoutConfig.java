/*
 * Process-wide mutable timeout in seconds, 60 by default; the setter applies no checks.
 */
package unnamed;

public class TimeoutConfig {

    private static long timeoutSeconds = 60;

    public static void setTimeoutSeconds(long j) {
        timeoutSeconds = j;
    }

    public static long getTimeoutSeconds() {
        return timeoutSeconds;
    }
}
