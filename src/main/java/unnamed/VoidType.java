package unnamed;

/**
 * The item of a stream whose items carry no value (only the fact that something happened).
 */
public enum VoidType {
    I
}
