package unnamed;

/**
 * A task whose body may throw a checked exception.
 */
public interface ThrowingRunnable {
    /** throwing runnable */
    void run() throws Exception;
}
