// Stand-in for the crash-report SDK's com.nhncorp.nelo2.android.util.d: a small cache whose
// entries expire a fixed time after they were put (the transport keeps the device's host name in it).
package com.nhncorp.nelo2.android.util;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class d<K, V> {
    private final long ttlMillis;
    private final long sweepIntervalMillis;
    private final Map<K, Entry<V>> entries = new HashMap<K, Entry<V>>();
    private long lastSweep;

    private static final class Entry<V> {
        final V value;
        final long expiresAt;

        Entry(V value, long expiresAt) {
            this.value = value;
            this.expiresAt = expiresAt;
        }
    }

    /**
     * @param ttlMillis how long an entry lives after put
     * @param sweepIntervalMillis least time between two sweeps that drop every expired entry
     */
    public d(long ttlMillis, long sweepIntervalMillis) {
        this.ttlMillis = ttlMillis;
        this.sweepIntervalMillis = sweepIntervalMillis;
    }

    private static long now() {
        return SystemClock.elapsedRealtime();
    }

    /** The value put under key, or null when there is none or it has expired. */
    public synchronized V get(K key) {
        long now = now();
        sweep(now);
        Entry<V> entry = entries.get(key);
        if (entry == null) {
            return null;
        }
        if (entry.expiresAt <= now) {
            entries.remove(key);
            return null;
        }
        return entry.value;
    }

    public synchronized void put(K key, V value) {
        long now = now();
        sweep(now);
        entries.put(key, new Entry<V>(value, now + ttlMillis));
    }

    private void sweep(long now) {
        if (now - lastSweep < sweepIntervalMillis) {
            return;
        }
        lastSweep = now;
        for (Iterator<Entry<V>> it = entries.values().iterator(); it.hasNext(); ) {
            if (it.next().expiresAt <= now) {
                it.remove();
            }
        }
    }
}
