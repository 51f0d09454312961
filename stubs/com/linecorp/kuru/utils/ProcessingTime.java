/*
 * Stand-in for the rendering engine's com.linecorp.kuru.utils.ProcessingTime: accumulates
 * start/stop intervals (per frame processing time) and reports count and average.
 */
package com.linecorp.kuru.utils;

import android.os.SystemClock;

public class ProcessingTime {
    private final boolean enabled;
    private long startedAt = -1;
    private long total = 0;
    private int count = 0;
    private long last = 0;

    public ProcessingTime(boolean enabled) {
        this.enabled = enabled;
    }

    public synchronized void start() {
        if (enabled) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    /** Ends the running interval, if any. */
    public synchronized void stop() {
        if (!enabled || startedAt < 0) {
            return;
        }
        last = SystemClock.elapsedRealtime() - startedAt;
        total += last;
        count++;
        startedAt = -1;
    }

    public synchronized void clear() {
        startedAt = -1;
        total = 0;
        count = 0;
        last = 0;
    }

    public synchronized int getCount() {
        return count;
    }

    public synchronized long getLast() {
        return last;
    }

    public synchronized float getAverage() {
        return count == 0 ? 0f : total / (float) count;
    }
}
