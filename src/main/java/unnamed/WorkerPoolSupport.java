package unnamed;

/**
 * Marks a scheduler (or its pool) that hands out workers from a fixed set of threads.
 */
public interface WorkerPoolSupport {
}
