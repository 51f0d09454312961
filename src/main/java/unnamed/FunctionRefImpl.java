package unnamed;

/** A function reference: its owner class and name. */
public class FunctionRefImpl implements FunctionRef {
    private final Class<?> owner;
    private final String name;

    public FunctionRefImpl(Class<?> owner, String name) {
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
