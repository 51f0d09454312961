package unnamed;

/** A type constructor as used when creating types. */
public interface gN {
}
