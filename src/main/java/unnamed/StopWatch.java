package unnamed;

import android.os.SystemClock;

/**
 * Measures elapsed time on the monotonic clock: from start to stop, or to now while running.
 */
public class StopWatch {

    private long startTime;
    private long stopTime;
    private boolean running;

    public void start() {
        startTime = SystemClock.elapsedRealtime();
        running = true;
    }

    public void stop() {
        stopTime = SystemClock.elapsedRealtime();
        running = false;
    }

    /** Milliseconds from start to stop, or to now while running; 0 before any start. */
    public long getElapsedTimeMillis() {
        if (startTime == 0 && !running) {
            return 0;
        }
        long end = running ? SystemClock.elapsedRealtime() : stopTime;
        return Math.max(0, end - startTime);
    }
}
