package unnamed;

import java.util.concurrent.Future;

/**
 * A scheduled task that holds the Future of its own execution, so disposing it can cancel it.
 */
public interface RunnableHolder {
    void replace(Future<?> future);

    /** Stores the future of the task's execution. */
    default void setFuture(Future<?> future) {
        replace(future);
    }
}
