package unnamed;

/** Thrown when no branch of an exhaustive choice matched. */
public class NoBranchMatchedException extends RuntimeException {
    public NoBranchMatchedException() {
    }
}
