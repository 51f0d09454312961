package unnamed;

/**
 * Marks an object that can be identified (by a label or name).
 */
public interface Identifiable {
}
