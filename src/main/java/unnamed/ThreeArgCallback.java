package unnamed;

/**
 * Callback with three arguments; it does nothing unless an implementation overrides call.
 */
public interface ThreeArgCallback<T0, T1, T2> extends FunctionBase {
    default void call(T0 t0, T1 t1, T2 t2) {
    }
}
