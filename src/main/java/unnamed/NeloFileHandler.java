/*
 * Keeps log entries (Om) in a file-backed queue (Codecs) so that they persist on the device. The
 * constructor builds the queue file path and opens the queue only when sending is enabled for the
 * app. On any failure it leaves the queue null and deletes the file. Every other method first
 * checks for a null queue. takeExistingLogs and clearLog empty the queue by peek and remove.
 * checkExistingLog moves stored entries into NeloLog2's in-memory queue on an AsyncTask.
 * saveNeloLog writes one log and also moves same-named entries from the in-memory queue into the
 * file.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NeloFileHandler {

    /** Debugging. */
    private final boolean debug;

    /** Nelo Queue */
    private Codecs<Om> neloFileQueue = null;

    /**
     * Instantiates a NeloFileHandler.
     *
     * @param appName
     *            The application name.
     * @param debug
     *            Debug flag.
     */
    public NeloFileHandler(String appName, boolean debug) {
        super();

        this.debug = debug;
        String path = null;
        try {
            if(NeloLog2.isSendEnabledFor(appName)) {
	            // feature joins appName with either NeloLog2's log path or nelo2, as returned by
	            // ActivityChecks.orDefault, and a name computed from feature becomes the queue
	            // file under the log directory.
	            String feature = appName + "_" + ActivityChecks.orDefault(NeloLog2.getLogPath(appName), "nelo2");
	            path = NeloLog2.getLogDir(appName)
	                    + File.separator
	                    + com.nhncorp.nelo2.android.util.e.Cb(feature)
	                    + ".1_0.nelolog";
	            // queue 획득
	            File neloLog = new File(path);
	            neloFileQueue = new Codecs<>(neloLog, new ObjectSerializer(this), debug);
	            String header = "[FileHandler] queue Header : " + neloFileQueue.getHeader();
	        } 
        } catch (Exception e) {
            Log.e("[NELO2]", "[FileHandler] init failed : " + e.toString() + " / message : " + e.getMessage());
            neloFileQueue = null;
            // path is non-null only if the failure came after it was built; any file there is
            // deleted, and the handler then runs with no queue.
            if (path != null) {
                try {
                    File logFile = new File(path);
                    if (logFile.exists()) {
                        logFile.delete();
                    }
                } catch (Exception e2) {
                    Log.e("[NELO2]", "[FileHandler] init failed and failed to delete file : " + e2.getMessage());
                }
            }
        }
    }

    /**
     * Sets the maximum size of the log file.
     *
     * @param maxSize
     *            This is amount of data in bytes.
     */
    public void setMaxFileSize(int maxSize) {
        // Has no effect when no queue was opened.
        if (neloFileQueue != null) {
            String message = "[FileHandler] setMaxFileSize : " + maxSize;
            neloFileQueue.setMaxFileSize(maxSize);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "FileHandler{" + "neloFileQueue=" + neloFileQueue + '}';
    }

    /**
     * asynchronous file log existing check.
     *
     * @return log count of previously existing file.
     */
    public int checkExistingLog() {
        // The size is returned at once while the background task moves the entries, so the caller
        // gets the count from before the move; -1 means there is no queue or it is empty.
        if (neloFileQueue != null && neloFileQueue.size() >= 1) {
            int queueSize = neloFileQueue.size();
            new FileCheckLogExistAsyncTask().execute(neloFileQueue);
            return queueSize;
        } else {
            Log.w("[NELO2]", "[FileHandler] checkExistingLog neloFileQueue is not initialized or empty");
            return -1;
        }
    }

    /**
     * Removes all logs in the file queue.
     */
    public void clearLog() {
        if (neloFileQueue != null && neloFileQueue.size() >= 1) {
            int queueSize = neloFileQueue.size();
            String beforeMessage = "[FileHandler] clearLog Queue Size : Before " + queueSize;
            // Runs a fixed number of passes, using the size read before the loop; a
            // ContentException is logged and the loop still ends after queueSize passes.
            for (int i = 0; i < queueSize; i++) {
                try {
                    neloFileQueue.peek();
                    neloFileQueue.remove();
                } catch (ContentException e) {
                    Log.e("[NELO2]", "[FileHandler] checkExistingLog error occur : " + e.toString());
                }
            }
            String afterMessage = "[FileHandler] clearLog Queue Size : After " + neloFileQueue.size();
        } else {
            Log.w("[NELO2]", "[FileHandler] clearLog neloFileQueue is not initialized or empty");
        }
    }

    /**
     * Max file size (in bytes) set for this handler.
     *
     * @return Max file size set (in bytes)
     */
    public int getMaxFileSize() {
        // -1 signals that no queue was opened.
        int maxFileSize = -1;
        if (neloFileQueue != null) {
            maxFileSize = neloFileQueue.getMaxFileSize();
        }

        return maxFileSize;
    }

    /**
     * Returns existing logs and erase it.
     *
     * @return {@link java.util.List} of logs if file exists, empty if file not exists
     */
    public List<Om> takeExistingLogs() {
        if (neloFileQueue != null && neloFileQueue.size() >= 1) {
            int queueSize = neloFileQueue.size();
            List<Om> resultLoglist = new ArrayList<>();

            String message = "[FileHandler] checkExistingLog Queue Size : " + queueSize;
            // Null peeks are removed without being added, so the list can hold fewer than
            // queueSize logs. For example, 3 entries with one null peek return a list of 2.
            for (int i = 0; i < queueSize; i++) {
                try {
                    Om log = neloFileQueue.peek();
                    if (log != null) {
                        resultLoglist.add(log);
                        neloFileQueue.remove();
                    } else {
                        // peek failed(read, lock) or null value -> still behind log in queue. so remove it
                        neloFileQueue.remove();
                    }
                } catch (ContentException e) {
                    Log.e("[NELO2]", "[FileHandler] checkExistingLog error occur : " + e.toString());
                }
            }

            return resultLoglist;
        } else {
            Log.w("[NELO2]", "[FileHandler] checkExistingLog neloFileQueue is not initialized or empty");
            // Collections.emptyList is immutable, so callers must not add to it.
            return Collections.emptyList();
        }
    }

    /**
     * async task for check log exist in file queue.
     */
    public class FileCheckLogExistAsyncTask extends AsyncTask<Object, Integer, Integer> {

        /*
         * (non-Javadoc)
         *
         * @see android.os.AsyncTask#doInBackground(Params[])
         */
        @Override
        protected Integer doInBackground(Object... object) {
            // -1 is returned when the argument count is not exactly one or when anything throws.
            int queueSize = -1;

            try {
                if(object.length != 1) {
                	return queueSize;
                }
                
                // The size comes from the passed queue, but entries are read and removed through
                // neloFileQueue; checkExistingLog passes that same queue.
                final Codecs<Om> logQueue = (Codecs<Om>)object[0];
                queueSize = logQueue.size();
                String message = "[FileHandler] checkExistingLog Queue Size : " + queueSize;
                for (int i = 0; i < queueSize; i++) {
                    try {
                        Om neloEvent = neloFileQueue.peek();
                        if (neloEvent != null) {
                            // Each entry is put into NeloLog2's in-memory log queue before it is
                            // removed from the file.
                            NeloLog2.getLogQueue().put(neloEvent);
                            neloFileQueue.remove();
                        } else {
                            // peek failed(read, lock) or null value -> still behind log in queue. so remove it
                            neloFileQueue.remove();
                        }
                    } catch (ContentException e) {
                        Log.e("[NELO2]", "[FileHandler] checkExistingLog error occur : " + e.toString());
                    }
                }
            } catch (Exception e) {
                Log.e("[NELO2]", "[NeloLog] FileCheckLogExistAsyncTask : check exist log > " + e.getMessage());
                queueSize = -1;
            }

            return queueSize;
        }
    }

    /**
     * Log to write.
     *
     * @param neloLog
     *            log to write
     */
    public void saveNeloLog(Om neloLog) {
        // add log to file
        try {
            if (neloFileQueue == null) {
                Log.w("[NELO2]", "[FileHandler] saveNeloEventToDevice neloFileQueue is not initialized");
                return;
            }

            if (neloLog != null) {
                // A null log is not written, but the in-memory queue is still drained and restored
                // below.
                neloFileQueue.add(neloLog);
            }
            NeloLogQueue neloLogQueue = NeloLog2.getLogQueue();
            String queueMessage = "[saveNeloEventToDevice] Log queue : " + neloLogQueue.size();
            List<Om> remainLogList = new ArrayList<>();
            // Drains the in-memory queue completely. Entries whose log name matches neloLog's,
            // ignoring case, go to the file queue, and the rest are collected and put back
            // afterwards in the order they were taken. When neloLog is null, every entry goes
            // back.
            while (neloLogQueue.size() != 0) {
                Om Log = neloLogQueue.get();
                if (neloLog != null && neloLog.getLogName().equalsIgnoreCase(Log.getLogName())) {
                    neloFileQueue.add(Log);
                } else {
                    remainLogList.add(Log);
                }
            }

            for (Om remainNeloLog : remainLogList) {
                neloLogQueue.put(remainNeloLog);
            }

            String fileMessage = "[saveNeloEventToDevice] File queue : " + neloFileQueue.size() + " / FileSize : "
                + (neloFileQueue != null ? neloFileQueue.getFileSize() : 0) + " / MaxFileSize : " + getMaxFileSize();
        } catch (ContentException e) {
            Log.e("[NELO2]", "[FileHandler] saveNeloEventToDevice error occur : " + e.toString());
        }
    }
}
