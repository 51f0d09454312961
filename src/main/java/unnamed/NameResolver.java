package unnamed;

/** Resolves string-table indexes to strings. */
public interface NameResolver {
    String getString(int index);
}
