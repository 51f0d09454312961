package unnamed;

/** A descriptor under test by a filter. */
public interface ux {
}
