/*
 * Creates daemon threads whose names join the prefix and a counter. Because the factory extends
 * AtomicLong, the factory itself is the counter, so concurrent calls still get distinct numbers.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Makes daemon threads named prefix-n with the given priority.
 */
public final class NamedThreadFactory extends AtomicLong implements ThreadFactory {
    final String prefix;
    final int priority;
    final boolean nonBlocking;

    public NamedThreadFactory(String prefix) {
        this(prefix, Thread.NORM_PRIORITY, false);
    }

    public NamedThreadFactory(String prefix, int priority) {
        this(prefix, priority, false);
    }

    public NamedThreadFactory(String prefix, int priority, boolean nonBlocking) {
        this.prefix = prefix;
        this.priority = priority;
        this.nonBlocking = nonBlocking;
    }

    @Override
    public Thread newThread(Runnable r) {
        // The counter starts at 0, so with the prefix "io" the first thread is io-1 and the next
        // is io-2.
        String name = prefix + '-' + incrementAndGet();
        Thread t = new Thread(r, name);
        t.setPriority(priority);
        // Daemon threads do not keep the JVM from exiting.
        t.setDaemon(true);
        return t;
    }

    @Override
    public String toString() {
        return "NamedThreadFactory[" + prefix + "]";
    }
}
