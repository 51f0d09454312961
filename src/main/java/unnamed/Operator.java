package unnamed;

/**
 * A back-pressured operator that reads from one upstream of type T.
 */
public interface Operator<T> {
}
