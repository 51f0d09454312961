package unnamed;

/**
 * Marks a conversion that can be plugged into a source chain.
 */
public interface Extension {
}
