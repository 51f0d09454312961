package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class MemberSorter {
    private MemberSorter() {
    }

    /** Reorders the set (it must keep insertion order, e.g. LinkedHashSet) by member name. */
    public static void sortMembers(Set<MemberDescriptor> members) {
        List<MemberDescriptor> sorted = new ArrayList<>(members);
        sorted.sort((first, second) -> first.getName().compareTo(second.getName()));
        members.clear();
        members.addAll(sorted);
    }
}
