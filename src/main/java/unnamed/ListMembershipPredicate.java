/*
 * Classifies a member by its JVM signature against black, white and drop lists. visit runs for
 * each class descriptor and writes any matching status into the shared ValueHolder. It returns
 * true only while no status has been found. result reports that status, or NOT_CONSIDERED when
 * nothing matched.
 */
package unnamed;

public final class ListMembershipPredicate extends SearchHandler {
    final String className;
    /**
     * Shared mutable slot; null means no list has matched yet.
     */
    final ValueHolder state;

    ListMembershipPredicate(String className, ValueHolder state) {
        super();
        this.className = className;
        this.state = state;
    }

    @Override
    public Object result() {
        BuiltInMemberLists.Status status = (BuiltInMemberLists.Status) state.element;
        return status == null ? BuiltInMemberLists.Status.NOT_CONSIDERED : status;
    }

    @Override
    public boolean visit(Object obj) {
        ClassDescriptor javaClassDescriptor = (ClassDescriptor) obj;
        Checks.checkParameterNotNull(javaClassDescriptor, "javaClassDescriptor");
        String signature = MemberSignatures.INSTANCE.signature(javaClassDescriptor, className);
        // The lists are checked in this order, so a signature on both the black and white lists
        // counts as BLACK_LIST.
        if (BuiltInMemberLists.Companion.getBlackList().contains(signature)) {
            state.element = BuiltInMemberLists.Status.BLACK_LIST;
        } else if (BuiltInMemberLists.Companion.getWhiteList().contains(signature)) {
            state.element = BuiltInMemberLists.Status.WHITE_LIST;
        } else if (BuiltInMemberLists.Companion.getDropList().contains(signature)) {
            state.element = BuiltInMemberLists.Status.DROP;
        }
        return (BuiltInMemberLists.Status) state.element == null;
    }
}
