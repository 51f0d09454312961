package unnamed;

/**
 * Callback with any number of arguments; it does nothing unless an implementation overrides call.
 */
public interface VarArgCallback extends FunctionBase {
    default void call(Object... args) {
    }
}
