/*
 * Wraps a computation in a new NotNullLazyValue; each call builds a separate wrapper.
 */
package unnamed;

/** Creates lazily computed values. */
public class StorageManager {
    public <T> NotNullLazyValue<T> createLazyValue(NoArgFunction<? extends T> computable) {
        return new NotNullLazyValue<>(computable);
    }
}
