package unnamed;

import java.util.Collection;

/** The member messages of a class, by name. */
public interface MemberIndex {
    Collection<ProtoMember> membersByName(Name name);
}
