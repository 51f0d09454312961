package unnamed;

/**
 * A producer of the older sources: emits up to the requested number of items.
 */
public interface Producer {
    void request(long n);
}
