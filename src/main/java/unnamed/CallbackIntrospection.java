package unnamed;

/**
 * A subscriber made of callbacks.
 */
public interface CallbackIntrospection {
}
