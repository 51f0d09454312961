package unnamed;

/** Thrown when no branch of an exhaustive choice matched. */
public class UnmatchedBranchException extends RuntimeException {
    public UnmatchedBranchException() {
    }
}
