package unnamed;

/** A synthetic reference: its owner class and name. */
public class SyntheticRefImpl implements SyntheticRef {
    private final Class<?> owner;
    private final String name;

    public SyntheticRefImpl(Class<?> owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    public Class<?> getOwner() {
        return owner;
    }

    public String getName() {
        return name;
    }
}
