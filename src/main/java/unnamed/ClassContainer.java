package unnamed;

/** Something backed by a Java class. */
public interface ClassContainer {
    Class<?> getJClass();

    default boolean isFallback() {
        return false;
    }
}
