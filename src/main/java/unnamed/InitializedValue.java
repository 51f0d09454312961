/*
 * Value provider holding a value fixed at construction. getValue returns that value unchanged, and
 * toString renders it with String.valueOf, giving "null" for null.
 */
package unnamed;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public final class InitializedValue<T> implements ValueProvider<T>, Serializable {

    private final T value;

    public InitializedValue(T value) {
        this.value = value;
    }

    @Override
    public T getValue() {
        return this.value;
    }

    @Override
    @NotNull
    public String toString() {
        return String.valueOf(this.value);
    }
}
