package unnamed;

/**
 * Function from T to R that may throw.
 */
public interface zo<T, R> {
    R apply(T t) throws Exception;
}
