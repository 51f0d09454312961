/*
 * Stand-in for the native rendering engine's Java handle (com.linecorp.kuru.KuruEngine): the
 * native library is not available, so this keeps the engine's clock and state in Java and runs
 * engine work directly on the calling (GL) thread.
 */
package com.linecorp.kuru;

import android.os.SystemClock;

import com.linecorp.kuru.utils.KuruLogging;

import java.io.File;

public class KuruEngine {
    /** Placeholder engine used before initialize; its calls only keep state. */
    public static final KuruEngine NULL = new KuruEngine(0L);

    private static long nextHandle = 1L;
    private static String contentsDir = "";

    private final long handle;
    private long startMillis = -1;
    private long pausedAt = -1;
    private long pausedTotal = 0;
    private float elapsedTime = 0f;
    private float lastFrameTime = 0f;
    private boolean active = false;
    private boolean released = false;

    public KuruEngine() {
        this(newHandle());
    }

    private KuruEngine(long handle) {
        this.handle = handle;
    }

    private static synchronized long newHandle() {
        return nextHandle++;
    }

    /** Records the engine's contents directory (created when missing). */
    public static void initialize(String dir) {
        contentsDir = dir == null ? "" : dir;
        if (contentsDir.length() > 0) {
            File f = new File(contentsDir);
            if (!f.exists() && !f.mkdirs()) {
                KuruLogging.K_LOG.warn("KuruEngine: cannot create " + contentsDir);
            }
        }
    }

    /**
     * Runs engine work now. A missing native method of the first-party wrappers (no engine
     * library on this host) is logged and skipped instead of tearing down the render thread.
     */
    public static void runWithSafeState(Runnable runnable) {
        try {
            runnable.run();
        } catch (UnsatisfiedLinkError e) {
            KuruLogging.K_LOG.warn("KuruEngine: native call unavailable: " + e.getMessage());
        }
    }

    public long getHandle() {
        return handle;
    }

    public boolean isNull() {
        return this == NULL;
    }

    public void active() {
        active = true;
    }

    public boolean isActive() {
        return active && !released;
    }

    public void pause() {
        if (pausedAt < 0) {
            pausedAt = SystemClock.elapsedRealtime();
        }
    }

    public void resume() {
        if (pausedAt >= 0) {
            pausedTotal += SystemClock.elapsedRealtime() - pausedAt;
            pausedAt = -1;
        }
    }

    /** Seconds since the first call, not counting paused time. */
    public float updateElapsedTime() {
        long now = SystemClock.elapsedRealtime();
        if (startMillis < 0) {
            startMillis = now;
        }
        long end = pausedAt >= 0 ? pausedAt : now;
        elapsedTime = Math.max(0L, end - startMillis - pausedTotal) / 1000f;
        return elapsedTime;
    }

    public void frame(float time) {
        lastFrameTime = time;
    }

    public void release() {
        released = true;
        active = false;
    }
}
