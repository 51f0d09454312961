package unnamed;

import android.util.Log;

/**
 * Background thread that sends the records of the log queue, oldest first, each through the
 * transport of the instance named by the record (records of an instance that no longer exists are
 * dropped). The transport itself saves a record to the file queue when it may not send now.
 */
public class NeloSendWorker extends Thread {
    private final NeloLogQueue queue;
    private volatile boolean debug;
    private volatile boolean stopped;

    public NeloSendWorker(NeloLogQueue queue) {
        super("NeloSendWorker");
        this.queue = queue;
        setDaemon(true);
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /** Ends the loop after the record being sent. */
    public void shutdown() {
        stopped = true;
        interrupt();
    }

    @Override
    public void run() {
        while (!stopped) {
            Om record;
            try {
                record = queue.take(1000L);
            } catch (InterruptedException e) {
                if (stopped) {
                    return;
                }
                continue;
            }
            if (record == null) {
                continue;
            }
            try {
                NeloInstance instance = NeloLog2.getInstanceFor(record.getLogName());
                if (instance == null || instance.getTransport() == null || !(record instanceof NeloLog)) {
                    if (debug) {
                        Log.w("[NELO2] SendWorker", "no transport for " + record.getLogName() + ", record dropped");
                    }
                    continue;
                }
                instance.getTransport().sendLog((NeloLog) record, true);
            } catch (Exception e) {
                Log.e("[NELO2] SendWorker", "send failed : " + e);
            }
        }
    }
}
