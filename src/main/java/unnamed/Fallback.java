package unnamed;

/**
 * What to use when the regular instance is not available.
 */
public interface Fallback {
}
