/*
 * Wraps LazyValue and checks each result of invoke, throwing IllegalStateException when the
 * computed value is null instead of returning it.
 */
package unnamed;

/** A lazily computed value that must not be null. */
public class NotNullLazyValue<T> extends LazyValue<T> {
    @SuppressWarnings("unchecked")
    public NotNullLazyValue(NoArgFunction<? extends T> initializer) {
        super((NoArgFunction<T>) initializer);
    }

    @Override
    public T invoke() {
        T value = super.invoke();
        if (value == null) {
            throw new IllegalStateException("Lazy value computed null");
        }
        return value;
    }
}
