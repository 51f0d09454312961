package unnamed;

/**
 * Callback that receives one value and may throw.
 */
public interface ThrowingConsumer<T> {
    void accept(T t) throws Exception;
}
