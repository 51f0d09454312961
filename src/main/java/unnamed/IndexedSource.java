package unnamed;

public interface IndexedSource<T> extends Queue2<T> {
    /**
     * Maps index i to another index, as each implementation defines.
     */
    int mapIndex(int i);
}
