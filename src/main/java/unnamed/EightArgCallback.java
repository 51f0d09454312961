package unnamed;

/**
 * Callback with eight arguments; it does nothing unless an implementation overrides call.
 */
public interface EightArgCallback<T0, T1, T2, T3, T4, T5, T6, T7> extends FunctionBase {
    default void call(T0 t0, T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7) {
    }
}
