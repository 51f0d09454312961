package unnamed;

/**
 * Root marker type (name kept as the code uses it).
 */
public interface nx {
}
