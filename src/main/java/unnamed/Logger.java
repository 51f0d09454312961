/*
 * Tag-based wrapper around android.util.Log. The constructor rejects a null tag and tags longer
 * than 23 characters. error and warn write to the log only when Log.isLoggable allows that level.
 * A null message is written as "null", and a Throwable message supplies its getMessage text
 * together with its stack. debug and info check their gate and evaluate the message without
 * writing it.
 */
package unnamed;

import android.util.Log;

public class Logger {

    protected final String tag;

    static {
        // Constructs and discards an instance with tag "n" when the class loads.
        new Logger("n");
    }

    public Logger(String tag) throws NullPointerException, IllegalArgumentException {
        if (tag == null) {
            throw new NullPointerException("tag is null.");
        }
        // A 24-character tag throws; 23 characters is accepted.
        if (23 < tag.length()) {
            throw new IllegalArgumentException(Strings.concat("tag's length is over 23. : ", tag));
        }
        this.tag = tag;
    }

    // The message is evaluated but not written to the log
    public void debug(Object message) {
        // Gated by DebugFlag rather than Log.isLoggable, unlike the other levels.
        if (DebugFlag.isDebug()) {
            if (message != null) {
                if (message instanceof Throwable) {
                    Throwable t = (Throwable) message;
                    t.getMessage();
                } else {
                    message.toString();
                }
            }
        }
    }

    public void error(Object message, Throwable t) {
        if (Log.isLoggable(tag, Log.ERROR)) {
            // The throwable is attached even when the message is null.
            Log.e(tag, message == null ? "null" : message.toString(), t);
        }
    }

    public void error(Object message) {
        if (Log.isLoggable(tag, Log.ERROR)) {
            if (message == null) {
                Log.e(tag, "null");
            } else {
                // A Throwable passed alone is logged with its own message text and its stack.
                if (message instanceof Throwable) {
                    Throwable t = (Throwable) message;
                    Log.e(tag, t.getMessage(), t);
                } else {
                    Log.e(tag, message.toString());
                }
            }
        }
    }

    // The message is evaluated but not written to the log
    public void info(Object message) {
        if (Log.isLoggable(tag, Log.INFO)) {
            if (message != null) {
                if (message instanceof Throwable) {
                    Throwable t = (Throwable) message;
                    t.getMessage();
                } else {
                    message.toString();
                }
            }
        }
    }

    public void warn(Object message, Throwable t) {
        if (Log.isLoggable(tag, Log.WARN)) {
            Log.w(tag, message == null ? "null" : message.toString(), t);
        }
    }

    public void warn(Object message) {
        if (Log.isLoggable(tag, Log.WARN)) {
            if (message == null) {
                Log.w(tag, "null");
            } else {
                if (message instanceof Throwable) {
                    Throwable t = (Throwable) message;
                    Log.w(tag, t.getMessage(), t);
                } else {
                    Log.w(tag, message.toString());
                }
            }
        }
    }

}
