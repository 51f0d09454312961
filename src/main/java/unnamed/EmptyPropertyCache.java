/*
 * Shared no-argument function that builds a new PropertyCache from null on each call.
 */
package unnamed;

final class EmptyPropertyCache extends LambdaBase implements NoArgFunction {
    public static final EmptyPropertyCache INSTANCE = new EmptyPropertyCache();

    @Override
    public Object invoke() {
        return new PropertyCache(null);
    }

    EmptyPropertyCache() {
        super(0);
    }
}
