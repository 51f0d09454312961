package unnamed;

/** Holder of the shared empty collection. */
public final class EmptyCollection {
    public static final EmptyList INSTANCE = EmptyList.INSTANCE;

    private EmptyCollection() {
    }
}
