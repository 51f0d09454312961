package unnamed;

/** Marker for nodes of the descriptor tree. */
public interface DescriptorNode {
}
