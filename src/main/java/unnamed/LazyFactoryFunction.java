/*
 * No-argument function that creates a new LazyHost.Value for the captured host on every invoke.
 */
package unnamed;

final class LazyFactoryFunction extends LambdaBase implements NoArgFunction {

    final /* synthetic */ LazyHost this_lazy;

    @Override
    public Object invoke() {
        return new LazyHost.Value<>(this_lazy);
    }

    LazyFactoryFunction(LazyHost host) {
        super(0);
        this_lazy = host;
    }
}
