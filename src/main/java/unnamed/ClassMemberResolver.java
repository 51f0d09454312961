/*
 * Given a Name, resolves each matching proto member of the scope into a descriptor and keeps only
 * the accessible ones. It caches each kept member, sorts the set, records it in the scope, and
 * returns the list that the components' member resolver produces from it.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

final class ClassMemberResolver extends LambdaBase implements Converter {
    final ClassMemberScope scope;



    @Override
    public Object transform(Object p1) {
        Name name = (Name) p1;
        Intrinsics.checkNotNullParameter(name, "name");
        // LinkedHashSet keeps insertion order for the sort and drops a descriptor equal to one
        // already added.
        Set<MemberDescriptor> fresh = new LinkedHashSet<>();
        for (ProtoMember member : ((MemberIndex) scope.memberProvider().invoke()).membersByName(name)) {
            MemberDescriptor resolved = scope.resolveMember(member);
            if (!scope.isAccessible(resolved)) {
                continue;
            }
            // Only accessible descriptors reach the cache; skipped members are never stored.
            scope.getContext().getComponents().getMemberCache().put(member, resolved);
            fresh.add(resolved);
        }
        MemberSorter.sortMembers(fresh);
        scope.recordMembers(fresh, name);
        return CollectionUtils.toList(scope.getContext().getComponents().getMemberResolver().resolve(scope.getContext(), fresh));
    }

    ClassMemberResolver(ClassMemberScope scope) {
        super(1);
        this.scope = scope;
    }
}
