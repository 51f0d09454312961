/*
 * Computes a value on the first getValue and caches it, using compare-and-set on _value instead of
 * a lock. Several threads may run the initializer at the same time, but only the first result to
 * be stored is ever returned. UninitializedValue.INSTANCE marks the empty state, so null can be a
 * cached value, and the initializer is dropped once a value is stored.
 */
package unnamed;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import org.jetbrains.annotations.NotNull;

final class SynchronizedLazy<T> implements ValueProvider<T>, Serializable {
    private static final AtomicReferenceFieldUpdater VALUE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(SynchronizedLazy.class, Object.class, "_value");
    private volatile NoArgFunction<? extends T> initializer;
    private volatile Object _value;

    public SynchronizedLazy(@NotNull NoArgFunction<? extends T> initializer) {
        super();
        Intrinsics.checkParameterIsNotNull(initializer, "initializer");
        this.initializer = initializer;
        this._value = UninitializedValue.INSTANCE;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T getValue() {
        Object value = this._value;
        if (value != UninitializedValue.INSTANCE) {
            return (T) value;
        } else {
            NoArgFunction<? extends T> f = this.initializer;
            // A null initializer means another thread has already stored a value and cleared the
            // initializer, so _value holds the result.
            if (f != null) {
                T newValue = f.invoke();
                if (VALUE_UPDATER.compareAndSet(this, UninitializedValue.INSTANCE, newValue)) {
                    this.initializer = null;
                    return newValue;
                }
            }

            // A thread that loses the race discards its own result and returns the winner's stored
            // value.
            return (T) this._value;
        }
    }

    @Override
    @NotNull
    public String toString() {
        // Reads the value only when it is already set, so toString never runs the initializer.
        return this._value != UninitializedValue.INSTANCE ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }
}
