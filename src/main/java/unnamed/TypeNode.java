package unnamed;

/** A node of a type tree. */
public interface TypeNode {
}
