/*
 * Picks a ValueProvider for a LazyMode: SYNCHRONIZED gets a SynchronizedLazy, and every other mode
 * gets an unlocked provider that keeps the first computed result.
 */
package unnamed;

/** Creates lazy values of the given thread-safety mode. */
public final class LazyFactory {
    private LazyFactory() {
    }

    public static <T> ValueProvider<T> create(LazyMode mode, NoArgFunction<? extends T> initializer) {
        switch (mode) {
            case SYNCHRONIZED:
                return new SynchronizedLazy<T>(initializer);
            default:
                // PUBLICATION and NONE: a value computed once and kept; a race may compute it twice.
                return new ValueProvider<T>() {
                    private volatile NoArgFunction<? extends T> pending = initializer;
                    private volatile Object value = UninitializedValue.INSTANCE;

                    @SuppressWarnings("unchecked")
                    @Override
                    public T getValue() {
                        // The UninitializedValue sentinel lets a null result be cached too. value
                        // is written before pending is cleared, and both are volatile, so a thread
                        // that finds pending null reads the value another thread stored.
                        Object current = value;
                        if (current == UninitializedValue.INSTANCE) {
                            NoArgFunction<? extends T> function = pending;
                            if (function != null) {
                                current = function.invoke();
                                value = current;
                                // Clearing the initializer lets go of whatever it captured.
                                pending = null;
                            } else {
                                current = value;
                            }
                        }
                        return (T) current;
                    }
                };
        }
    }
}
