/*
 * Resolves every type parameter of the descriptor's Java class through the type parameter resolver
 * of its context. Returns the descriptors as a list, in the order the Java class lists them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

final class TypeParameterList extends LambdaBase implements NoArgFunction {
    final LazyClassDescriptor this$0;

    @Override
    public Object invoke() {
        Iterable typeParameters = this.this$0.getJavaClass().getTypeParameters();
        // Sized in advance from the parameter count, with 10 passed as the fallback size.
        Collection collection = new ArrayList<>(CollectionHelpers.collectionSizeOrDefault(typeParameters, 10));
        for (JavaTypeParameter typeParameter : (Iterable<JavaTypeParameter>) typeParameters) {
            TypeParameterDescriptor descriptor = LazyClassDescriptor.contextOf(this.this$0).getTypeParameterResolver().resolveTypeParameter(typeParameter);
            if (descriptor == null) {
                // An unresolved parameter counts as a broken invariant and throws AssertionError
                // instead of being skipped.
                throw new AssertionError(new StringBuilder().append("Parameter ").append(typeParameter).append(" surely belongs to class ").append(this.this$0.getJavaClass()).append(", so it must be resolved").toString());
            }
            collection.add(descriptor);
        }

        return collection;
    }

    TypeParameterList(LazyClassDescriptor classDescriptor) {
        super(0);
        this.this$0 = classDescriptor;
    }
}
