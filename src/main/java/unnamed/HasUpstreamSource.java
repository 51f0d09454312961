package unnamed;

/**
 * An operator that reads from one upstream source.
 */
public interface HasUpstreamSource<T> {
}
