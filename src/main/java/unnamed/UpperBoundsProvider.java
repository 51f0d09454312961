/*
 * Converts the owner descriptor's upper bounds into a new list of UpperBound objects, one per
 * bound, in the same order. Each is paired with a fresh UpperBoundSupplier that refers back to
 * this provider.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

final class UpperBoundsProvider extends LambdaBase implements NoArgFunction {

    final TypeParameterImpl         owner;

    @Override
    public Object invoke() {
        Iterable upperBounds = this.owner.getDescriptor().getUpperBounds();
        Intrinsics.checkExpressionValueIsNotNull(upperBounds, "descriptor.upperBounds");
        // The list is presized from the bounds, with 10 passed to sizeOrDefault as the default.
        Collection result = new ArrayList(CollectionUtils.sizeOrDefault(upperBounds, 10));
        Iterator iterator = upperBounds.iterator();

        while (iterator.hasNext()) {
            Object next = iterator.next();
            KotlinType kotlinType = (KotlinType) next;
            Object property = UpperBound.property;
            Intrinsics.checkExpressionValueIsNotNull(kotlinType, "kotlinType");
            UpperBoundSupplier supplier = new UpperBoundSupplier(this);
            result.add(new UpperBound(kotlinType, supplier));
        }

        return result;
    }

    UpperBoundsProvider(TypeParameterImpl owner) {
        super(0);
        this.owner = owner;
    }
}
