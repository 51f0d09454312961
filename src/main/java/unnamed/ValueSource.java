package unnamed;

/** Computes a value on demand (see DelegatingInvoker). */
public interface ValueSource {
    Object computeValue();
}
