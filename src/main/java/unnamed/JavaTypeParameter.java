package unnamed;

/** A type parameter in Java code. */
public interface JavaTypeParameter {
    Name getName();
}
