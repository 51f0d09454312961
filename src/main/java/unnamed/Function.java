package unnamed;

/**
 * Function from T to R that may throw.
 */
public interface Function<T, R> {
    R apply(T t) throws Exception;
}
