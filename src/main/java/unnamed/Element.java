package unnamed;

/** An element of a context (a keyed part). */
public interface Element {
}
