package unnamed;

/**
 * Where a stream gets its values from.
 */
public interface UpstreamSource<T> {
}
