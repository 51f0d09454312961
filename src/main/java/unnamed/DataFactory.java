/*
 * Factory whose create builds a DataImpl from the call and options, passing null as the third
 * argument.
 */
package unnamed;

final class DataFactory extends DataFactoryBase {
    @Override
    public Object create(ArgsHolder call, Options options) throws FactoryException {
        return new DataImpl(call, options, null);
    }
}
