package unnamed;

/** The metadata message of a member. */
public interface ProtoMember {
    int getName();
}
