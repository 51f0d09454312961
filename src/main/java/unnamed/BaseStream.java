package unnamed;

/**
 * Base of typed streams.
 */
public abstract class BaseStream<T> {
}
