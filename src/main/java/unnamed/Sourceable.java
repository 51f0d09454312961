package unnamed;

/**
 * Marks an object that comes from a source it can name.
 */
public interface Sourceable {
}
