package unnamed;

/** A mutable reference: its owner class and name. */
public class MutableRefImpl implements MutableRef {
    private final Class<?> owner;
    private final String name;

    public MutableRefImpl(Class<?> owner, String name) {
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
