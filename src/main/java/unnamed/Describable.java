package unnamed;

/**
 * Marks an object that can be described to a reader.
 */
public interface Describable {
}
