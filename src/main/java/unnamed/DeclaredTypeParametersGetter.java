/*
 * Zero-argument function that reads the descriptor's declared type parameters from the enclosing
 * data and fails if they are null. It wraps each parameter in a TypeParameterImpl and keeps their
 * order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

final class DeclaredTypeParametersGetter extends Lambda implements Function0 {
    final ReflectedClass.Data this$0;

    @Override
    public Object invoke() {
        Iterable invoke = this.this$0.getDescriptor().getDeclaredTypeParameters();
        Checks.checkValueNotNull(invoke, "descriptor.declaredTypeParameters");
        Iterable className = invoke;
        // Capacity comes from collectionSizeOrDefault, with 10 as the fallback.
        Collection arrayList = new ArrayList(CollectionHelpers.collectionSizeOrDefault(className, 10));
        for (TypeParameterDescriptor item : (Iterable<TypeParameterDescriptor>) className) {
            arrayList.add(new TypeParameterImpl(item));
        }
        return arrayList;
    }

    DeclaredTypeParametersGetter(ReflectedClass.Data outer) {
        super(0);
        this.this$0 = outer;
    }
}
