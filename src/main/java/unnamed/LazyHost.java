/*
 * Wraps one LazyValue built from a LazyFactoryFunction that is given this host; getValue returns
 * that value's invoke result, and the nested Value only records its host.
 */
package unnamed;

/** Hosts a lazily created Value (see LazyFactoryFunction). */
public class LazyHost {
    private final LazyValue<Object> value = new LazyValue<>(new LazyFactoryFunction(this));

    public Object getValue() {
        return value.invoke();
    }

    public static class Value<T> {
        private final LazyHost host;

        public Value(LazyHost host) {
            this.host = host;
        }

        public LazyHost getHost() {
            return host;
        }
    }
}
