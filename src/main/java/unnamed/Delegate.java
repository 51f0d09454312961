package unnamed;

/**
 * Marks an object that works on behalf of another one.
 */
public interface Delegate {
}
