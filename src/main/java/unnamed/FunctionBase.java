package unnamed;

/** Base of the function-object types; marks a lambda with a fixed arity. */
public interface FunctionBase<R> {
}
