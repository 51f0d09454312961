/*
 * Builds a type on invocation from the owner's constructor, with empty annotations, no type
 * arguments and a false flag. Its member scope is wrapped in a lazy value from the storage
 * provider, so the scope work is put off until the scope is first read.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

class DeferredValue implements NoArgFunction {
    final DescriptorHolder owner;
    final StorageProvider source;
    final Name name;

    DeferredValue(DescriptorHolder owner, StorageProvider source, Name name) {
        this.owner = owner;
        this.source = source;
        this.name = name;
    }

    @Override
    public Object invoke() {
        Annotations annotations = Annotations.Companion.getEmpty();
        gN constructor = owner.getConstructor();
        List emptyList = Collections.emptyList();
        StorageProvider scopeProvider = source;
        final TypeParameterScopeProvider typeParameterScopeProvider = new TypeParameterScopeProvider(this);
        // The provider must actually be a LockingStorage; any other implementation fails here with
        // a ClassCastException before a type is built.
        final LazyValue scope = ((LockingStorage)scopeProvider).createLazyValue(typeParameterScopeProvider);
        return TypeFactory.createType(annotations, constructor, emptyList, false, new LazyScope(scope));
    }
}
