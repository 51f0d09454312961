/*
 * Casts its single argument to MemberNode and returns NodeFilters.accepts on it with the owner's
 * outer value and false.
 */
package unnamed;

final class NodeFilterLambda extends LambdaBase implements SingleArgFunction {
    final NodeFilterOwner owner;

    @Override
    public Object invoke(Object p0) {
        MemberNode p = (MemberNode) p0;
        return NodeFilters.accepts(owner.outer, p, false);
    }

    NodeFilterLambda(NodeFilterOwner owner) {
		super(1);

		this.owner = owner;
	}
}
