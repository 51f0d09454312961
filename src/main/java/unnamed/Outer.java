package unnamed;

/** Transforms nodes of a type tree; the base transform keeps a node as it is. */
public class Outer {
    public Object transform(TypeNode node) {
        return node;
    }
}
