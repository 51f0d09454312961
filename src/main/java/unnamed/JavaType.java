package unnamed;

/** A type in Java code. */
public interface JavaType {
}
