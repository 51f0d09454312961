package unnamed;

/**
 * Callback that receives one value and may throw.
 */
public interface yo<T> {
    void accept(T t) throws Exception;
}
