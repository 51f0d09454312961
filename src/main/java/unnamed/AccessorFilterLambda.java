/*
 * Maps an accessor name to the accessors it selects. If the name equals the held descriptor's
 * name, the result is that descriptor alone. Otherwise the result is the owner's getters followed
 * by its setters for that name.
 */
package unnamed;

final class AccessorFilterLambda extends LambdaBase implements Converter {
    final PropertyDescriptor accessorDescriptor;
    final AccessorsProvider owner;

    @Override
    public Object transform(Object accessorName) {
        Name name = (Name) accessorName;
        // The null check runs after the cast; a null argument casts fine and then fails here.
        Intrinsics.checkParameterIsNotNull(name, "accessorName");
        return Intrinsics.areEqual(this.accessorDescriptor.getName(), name) ? CollectionUtils.listOf(this.accessorDescriptor) : CollectionUtils.concat(AccessorsProvider.getGetters(this.owner, name), AccessorsProvider.getSetters(this.owner, name));
    }

    AccessorFilterLambda(AccessorsProvider accessorsProvider, PropertyDescriptor propertyDescriptor) {
        super(1);
        this.owner = accessorsProvider;
        this.accessorDescriptor = propertyDescriptor;
    }
}
