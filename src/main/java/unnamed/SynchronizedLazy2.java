/*
 * Computes a value once on first request using double-checked locking, then serves it without
 * locking. The volatile _value holds UninitializedValue.INSTANCE until the initializer has run.
 * The lock is either the one passed in or the instance itself.
 */
package unnamed;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

final class SynchronizedLazy2<T> implements ValueProvider<T>, Serializable {
    private NoArgFunction<? extends T> initializer;
    private volatile Object _value;
    private final Object lock;

    public SynchronizedLazy2(NoArgFunction initializer, Object lock, int defaultsMask, DefaultConstructorMarker marker) {
        // bit 2 set means no lock was passed
        if ((defaultsMask & 2) != 0) {
            lock = null;
        }
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        this.initializer = initializer;
        this._value = UninitializedValue.INSTANCE;
        this.lock = lock == null ? this : lock;
    }

    @Override
    public T getValue() {
        Object v1 = _value;
        if (v1 != UninitializedValue.INSTANCE) {
            return (T) v1;
        }
        synchronized (lock) {
            Object v2 = _value;
            // Rechecked under the lock so that only the first of several racing threads runs the
            // initializer.
            if (v2 == UninitializedValue.INSTANCE) {
                NoArgFunction<? extends T> function = initializer;
                if (function == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // If the initializer throws, _value stays uninitialized and initializer is kept,
                // so a later call tries again.
                v2 = function.invoke();
                _value = v2;
                // Dropping the initializer releases whatever it references once the value exists.
                initializer = null;
            }
            return (T) v2;
        }
    }

    @Override
    @NotNull
    public String toString() {
        // Reports the value only if it is already computed, so printing never triggers
        // initialization.
        return _value != UninitializedValue.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
