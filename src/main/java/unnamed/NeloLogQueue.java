package unnamed;

import android.util.Log;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The in-memory queue of log records waiting for the send worker (one per process, shared by all
 * log instances). put adds at the end; get takes the oldest without waiting (null when empty);
 * take waits for one.
 */
public class NeloLogQueue {
    private final LinkedBlockingQueue<Om> queue = new LinkedBlockingQueue<Om>();
    private boolean debug;

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void put(Om log) {
        if (log == null) {
            return;
        }
        queue.offer(log);
        if (debug) {
            Log.d("[NELO2] LogQueue", "put " + log.getLogName() + " / size " + queue.size());
        }
    }

    /** The oldest record, or null when the queue is empty. */
    public Om get() {
        return queue.poll();
    }

    /** Waits up to timeoutMillis for a record; null when none came. */
    public Om take(long timeoutMillis) throws InterruptedException {
        return queue.poll(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    public int size() {
        return queue.size();
    }
}
