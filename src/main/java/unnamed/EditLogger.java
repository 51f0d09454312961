package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * App event log (category, action, label and an optional value), the local stand-in for the
 * analytics upload: every event is written to the system log under the tag "EditLogger" and the
 * most recent ones are kept in memory, where {@link #getRecentEvents()} can read them. Nothing is
 * sent anywhere. Events may be logged before {@link #init(Context)}; {@link #close()} only drops
 * the kept events.
 */
public class EditLogger {

    static final String TAG = "EditLogger";

    /** How many events are kept in memory; older ones are dropped first. */
    static final int MAX_EVENTS = 200;

    private static final LinkedList<String> events = new LinkedList<>();

    private static volatile boolean initialized;

    public static void init(Context context) {
        initialized = true;
        Log.i(TAG, "init " + (context == null ? "" : context.getPackageName()));
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** Called when the app goes to the background: the kept events count as flushed. */
    public static void close() {
        synchronized (events) {
            events.clear();
        }
        initialized = false;
    }

    /** Events logged since start or the last {@link #close()}, oldest first. */
    public static List<String> getRecentEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    // one-off value without a category (e.g. the detected device level)
    public static void log(Object value) {
        record("log", String.valueOf(value));
    }

    public static void log(String category, String action, String label) {
        record("log", join(category, action, label, null));
    }

    public static void log(String category, String action, String label, String value) {
        record("log", join(category, action, label, value));
    }

    public static void d(String category, String action, String label) {
        record("event", join(category, action, label, null));
    }

    public static void logEvent(String category, String action, String label) {
        record("event", join(category, action, label, null));
    }

    public static void logEvent(String category, String action, String label, String value) {
        record("event", join(category, action, label, value));
    }

    public static void logEventWithValue(String category, String action, String label, String value) {
        record("event", join(category, action, label, value));
    }

    public static void logEventWithLabel(String category, String action, String label, String value) {
        record("event", join(category, action, label, value));
    }

    public static void logClick(String category, String action, String label, String value) {
        record("click", join(category, action, label, value));
    }

    public static void sendEvent(String category, String action, String label) {
        record("send", join(category, action, label, null));
    }

    public static void sendEvent(String category, String action, String label, String value) {
        record("send", join(category, action, label, value));
    }

    public static void sendEventWithValue(String category, String action, String label, String value) {
        record("send", join(category, action, label, value));
    }

    public static void sendEventWithLabel(String category, String action, String label, String value) {
        record("send", join(category, action, label, value));
    }

    public static void sendEventWithParam(String category, String action, String label, String param) {
        record("send", join(category, action, label, param));
    }

    static String join(String category, String action, String label, String value) {
        StringBuilder sb = new StringBuilder();
        sb.append(category).append('/').append(action).append('/').append(label);
        if (value != null) {
            sb.append(" [").append(value).append(']');
        }
        return sb.toString();
    }

    static void record(String kind, String text) {
        String entry = kind + ": " + text;
        synchronized (events) {
            events.addLast(entry);
            while (events.size() > MAX_EVENTS) {
                events.removeFirst();
            }
        }
        if (Log.isLoggable(TAG, Log.INFO)) {
            Log.i(TAG, entry);
        }
    }
}
