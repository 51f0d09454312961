package unnamed;

/**
 * Receives the one value a single-value source produces.
 */
public interface ValueEmitter<T> {
    void onSuccess(T t);
}
