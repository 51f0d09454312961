package unnamed;

/**
 * Callback without arguments.
 */
public interface ZeroArgCallback extends FunctionBase {
    void call();
}
