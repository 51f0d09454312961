package unnamed;

/** A property reference: its owner class and name. */
public class PropertyRefImpl implements PropertyRef {
    private final Class<?> owner;
    private final String name;

    public PropertyRefImpl(Class<?> owner, String name) {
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
