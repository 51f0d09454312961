package unnamed;

/**
 * Data object of a call: the call's arguments, the options and an optional parent (may be null).
 */
final class DataImpl {
    final ArgsHolder call;
    final Options options;
    final Object parent;

    DataImpl(ArgsHolder call, Options options, Object parent) {
        this.call = call;
        this.options = options;
        this.parent = parent;
    }
}
