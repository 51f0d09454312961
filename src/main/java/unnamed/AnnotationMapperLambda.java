/*
 * Adapts NodeFilters.filter to the Converter interface. Each input is cast to
 * CallableMemberDescriptor and checked for null, then filtered against the owner's outer value
 * with the flag set to true.
 */
package unnamed;

final class AnnotationMapperLambda extends LambdaBase implements Converter {
    final NodeFilterOwner owner;

    AnnotationMapperLambda(NodeFilterOwner owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public final Object transform(Object input) {
        CallableMemberDescriptor it = (CallableMemberDescriptor)input;
        Intrinsics.checkNotNullParameter(it, "it");
        return NodeFilters.filter(owner.outer, it, true);
    }
}
