/*
 * Computes a value on the first invoke and returns the stored value on later calls.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public class LazyValue<T> extends LazyValueBase<T> {
    private Object value = null;
    private final NoArgFunction<T> initializer;

    public LazyValue(@NotNull NoArgFunction<T> initializer) {
        this.initializer = initializer;
    }

    @Override
    public T invoke() {
        // A null field means nothing has been computed yet. The result is stored in escaped form
        // and unescaped on later reads, while the first call returns the raw result.
        if (this.value != null) {
            return this.unescape(this.value);
        } else {
            T computed = this.initializer.invoke();
            this.value = this.escape(computed);
            return computed;
        }
    }
}
