package unnamed;

/** A member that may override others. */
public interface OverridableMember {
    OverridableMember getOriginal();

    Iterable<? extends OverridableMember> getOverriddenMembers();
}
