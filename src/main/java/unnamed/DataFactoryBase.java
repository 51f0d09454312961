package unnamed;

/**
 * Creates a data object for a call and its options.
 */
abstract class DataFactoryBase {
    public abstract Object create(ArgsHolder call, Options options) throws FactoryException;
}
