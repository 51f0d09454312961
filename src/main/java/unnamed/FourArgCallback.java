package unnamed;

/**
 * Callback with four arguments; it does nothing unless an implementation overrides call.
 */
public interface FourArgCallback<T0, T1, T2, T3> extends FunctionBase {
    default void call(T0 t0, T1 t1, T2 t2, T3 t3) {
    }
}
