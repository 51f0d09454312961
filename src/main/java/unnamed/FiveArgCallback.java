package unnamed;

/**
 * Callback with five arguments; it does nothing unless an implementation overrides call.
 */
public interface FiveArgCallback<T0, T1, T2, T3, T4> extends FunctionBase {
    default void call(T0 t0, T1 t1, T2 t2, T3 t3, T4 t4) {
    }
}
