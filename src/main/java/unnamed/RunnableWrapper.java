package unnamed;

/**
 * A task that wraps the runnable the caller scheduled.
 */
public interface RunnableWrapper {
}
