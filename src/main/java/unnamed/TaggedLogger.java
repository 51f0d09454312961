/*
 * Logger bound to one tag, which the constructor requires to be non-null and at most 23 characters
 * long. Only the error methods write to the Android log, and only when Log.isLoggable allows ERROR
 * for that tag. debug is gated by DebugFlag and info by the INFO level.
 */
package unnamed;

import android.util.Log;

public class TaggedLogger {
    protected final String tag;
    
    static {
        // Builds a throwaway logger with a one-character tag when the class is first loaded; the
        // instance is not kept.
        new TaggedLogger("n");
    }
    
    public TaggedLogger(String tag) throws NullPointerException, IllegalArgumentException {
         
        if (tag == null) {
            throw new NullPointerException("tag is null.");
        }
        // For example, a 24-character tag throws IllegalArgumentException, while a 23-character
        // tag is accepted.
        if (23 < tag.length()) {
            throw new IllegalArgumentException(Strings.concat("tag's length is over 23. : ", tag));
        }
         
        this.tag = tag;
    }
    
    // The message is evaluated but nothing is written out.
    public void debug(Object message) {
        if (DebugFlag.isDebug()) {
            if (message instanceof Throwable) {
                Throwable e = (Throwable) message;
                e.getMessage();
            } else if (message != null) {
                message.toString();
            }
        }
    }
    
    public void error(Object message) {
        if (Log.isLoggable(tag, Log.ERROR)) {
            // A null message is written as the literal text null rather than failing.
            if (message == null) {
                Log.e(tag, "null");
            } else if (message instanceof Throwable) {
                Throwable e = (Throwable) message;
                // A Throwable logs its own message together with its stack trace.
                Log.e(tag, e.getMessage(), e);
            } else {
                Log.e(tag, message.toString());
            }
        }
    }
    
    // The message is evaluated but nothing is written out.
    public void info(Object message) {
        if (Log.isLoggable(tag, Log.INFO)) {
            if (message instanceof Throwable) {
                Throwable e = (Throwable) message;
                e.getMessage();
            } else if (message != null) {
                message.toString();
            }
        }
    }
    
    public void error(Object message, Throwable tr) {
        if (Log.isLoggable(tag, Log.ERROR)) {
            // Here the throwable comes separately, so the logged message and the trace can differ.
            Log.e(tag, message == null ? "null" : message.toString(), tr);
        }
    }
}
