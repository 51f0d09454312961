package unnamed;

/** A member compared by an equivalence. */
public interface MemberNode {
}
