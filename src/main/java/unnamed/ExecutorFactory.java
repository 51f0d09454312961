package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

/**
 * Creates the single-thread executor behind each worker.
 */
public final class ExecutorFactory {

    private ExecutorFactory() {
    }

    public static ScheduledExecutorService create(ThreadFactory factory) {
        ScheduledExecutorService exec = Executors.newScheduledThreadPool(1, factory);
        if (exec instanceof ScheduledThreadPoolExecutor) {
            // Cancelled delayed tasks leave the queue at once instead of at their due time.
            ((ScheduledThreadPoolExecutor) exec).setRemoveOnCancelPolicy(true);
        }
        return exec;
    }
}
