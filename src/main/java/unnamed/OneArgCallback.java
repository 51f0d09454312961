package unnamed;

/**
 * Callback with one argument.
 */
public interface OneArgCallback<T0> extends FunctionBase {
    void call(T0 t0);
}
