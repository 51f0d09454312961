package unnamed;

/** Decides whether two members are equivalent. */
public abstract class EquivalenceBase {
    public abstract boolean isEquivalent(MemberNode first, MemberNode second);
}
