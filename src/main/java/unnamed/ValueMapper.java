/*
 * Converter that casts each input to Name and resolves it with lookupName against the owner's
 * current container; any non-Name input makes the cast throw.
 */
package unnamed;

class ValueMapper implements Converter {

    final ModuleDescriptorImpl      owner;

    @Override
    public Object transform(Object value) {
        return ModuleDescriptorImpl.lookupName((Name) value, this.owner.getContainer());
    }

    ValueMapper(ModuleDescriptorImpl owner) {
        super();
        this.owner = owner;
    }

}
