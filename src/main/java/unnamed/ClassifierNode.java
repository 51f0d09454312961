package unnamed;

/** Marker for classifier nodes of the descriptor tree. */
public interface ClassifierNode {
}
