package unnamed;

/** A handle to the functions of a Java class. */
public interface FunctionHandle {
    Class<?> getOwner();
}
