package unnamed;

/** Marks the synthetic constructors that take it as their last parameter; never instantiated. */
public final class NeloUtils {
    private NeloUtils() {
    }
}
