package unnamed;

/** Like Java8+ {@link java.util.function.Function} but which can throw checked exceptions */
public interface ThrowingFunction<T, R> {

    /**
     * Callers must catch or pass on Exception, since apply may throw any exception.
     */
    R apply(T t) throws Exception;
}
