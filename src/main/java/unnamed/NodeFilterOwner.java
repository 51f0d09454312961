package unnamed;

/** Holds the filters that lambdas apply to nodes. */
public class NodeFilterOwner {
    final NodeFilters outer;

    public NodeFilterOwner(NodeFilters outer) {
        this.outer = outer;
    }
}
