package unnamed;

/**
 * Something that can be wrapped by a Wrapper.
 */
public interface WrappedSource<T> {
}
