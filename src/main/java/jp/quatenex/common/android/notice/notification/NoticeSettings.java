/*
 * Holds the periodic notice check's flag and interval in static volatile fields, so each thread
 * reads the latest value without locking.
 */
package jp.quatenex.common.android.notice.notification;

/**
 * Periodic notice checking: on/off and the interval in minutes (at least 1).
 */
public final class NoticeSettings {
    private static volatile long interval = 10;
    private static volatile boolean enabled;

    private NoticeSettings() {
    }

    public static void setInterval(long minutes) {
        // Clamps below one minute: 0 or -5 both store 1.
        interval = Math.max(1, minutes);
    }

    public static long getInterval() {
        return interval;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
