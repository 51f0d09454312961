/*
 * Holds the thread factory of the image loader's executors. Each newThread call builds a
 * PriorityThread from the runnable and from the factory itself, and numbers the threads in the
 * order they are created.
 */
package unnamed;

import android.support.annotation.NonNull;

/** Thread factories of the image loader's executors. */
public final class ThreadFactory {
    private ThreadFactory() {
    }

    /** Told about exceptions thrown on a loader thread. */
    public interface UncaughtThrowableStrategy {
        void handle(Throwable t);
    }

    /** Makes low-priority loader threads, named name-N. */
    public static final class PriorityThreadFactory implements java.util.concurrent.ThreadFactory {
        private final String name;
        /**
         * Package-private so the thread built from this factory can reach the handler and the
         * network flag.
         */
        final UncaughtThrowableStrategy uncaughtHandler;
        final boolean strictNetwork;
        /**
         * Counts the threads made so far. Only the synchronized newThread reads and increments it,
         * so no two threads get the same number.
         */
        private int threadNum;

        public PriorityThreadFactory(String name, UncaughtThrowableStrategy uncaughtHandler, boolean strictNetwork) {
            this.name = name;
            this.uncaughtHandler = uncaughtHandler;
            this.strictNetwork = strictNetwork;
        }

        @Override
        public synchronized Thread newThread(@NonNull Runnable runnable) {
            // With name "source", the first thread is named glide-source-thread-0 and the next
            // glide-source-thread-1.
            Thread result = new PriorityThread(this, runnable, "glide-" + name + "-thread-" + threadNum);
            threadNum++;
            return result;
        }
    }
}
