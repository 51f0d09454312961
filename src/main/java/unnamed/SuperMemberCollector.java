/*
 * One-argument converter that casts its input to a MemberScope and rejects null. It returns that
 * scope's functions with the captured name, looked up with the WHEN_GET_SUPER_MEMBERS location.
 */
package unnamed;

final class SuperMemberCollector extends Lambda implements Converter {
    final Name name;

    SuperMemberCollector(Name name) {
        super(1);
        this.name = name;
    }

    @Override
    public Object convert(Object value) {
        MemberScope memberScope = (MemberScope) value;
        Checks.checkParameterNotNull(memberScope, "it");
        return memberScope.getFunctions(this.name, LookupLocation.WHEN_GET_SUPER_MEMBERS);
    }
}
