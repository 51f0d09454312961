package unnamed;

/** A handle to a property of a Java class. */
public interface PropertyHandle {
    Class<?> getOwner();

    String getName();
}
