package unnamed;

/**
 * Functional test that, unlike java.util.function.Predicate, may throw checked exceptions.
 */
public interface Predicate<T> {

    /**
     * Test the given input value and return a boolean.
     * @param t the value
     * @return the boolean result
     * @throws Exception if the implementation wishes to throw any type of exception
     */
    boolean test(T t) throws Exception;

}
