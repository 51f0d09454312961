package unnamed;

/**
 * Callback with two arguments; it does nothing unless an implementation overrides call.
 */
public interface TwoArgCallback<T0, T1> extends FunctionBase {
    default void call(T0 t0, T1 t1) {
    }
}
