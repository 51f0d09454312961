/*
 * Stand-in for the rendering engine's com.linecorp.kuru.utils.HandyProfiler: measures the time
 * between tick() (or construction) and tock and logs it.
 */
package com.linecorp.kuru.utils;

import android.os.SystemClock;

import unnamed.Logger;

public class HandyProfiler {
    private final Logger logger;
    private long start;

    public HandyProfiler(Logger logger) {
        this.logger = logger;
        this.start = SystemClock.elapsedRealtime();
    }

    public void tick() {
        start = SystemClock.elapsedRealtime();
    }

    /** Milliseconds since tick(). */
    public long tock() {
        return SystemClock.elapsedRealtime() - start;
    }

    /** Logs "info (N ms)" and returns N. */
    public long tockWithInfo(String info) {
        long elapsed = tock();
        if (logger != null) {
            logger.info(info + " (" + elapsed + " ms)");
        }
        return elapsed;
    }
}
